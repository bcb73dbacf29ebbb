package yjc.toolkit.cache2;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import yjc.toolkit.sys.annotation.ProcessedBy;

/**
 * 标识一个托管类是 <b>永久性</b> 缓存.
 * <i>即不自动失效</i>
 * 
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
@ProcessedBy(processor=PersistentProcessor.class)
public @interface PersistentCache {
}
