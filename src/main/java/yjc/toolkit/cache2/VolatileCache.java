package yjc.toolkit.cache2;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import yjc.toolkit.sys.annotation.ProcessedBy;

/**
 * 标识一个托管类是 <b>永远不会缓存</b> 缓存.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
@ProcessedBy(processor=VolatileProcessor.class)
public @interface VolatileCache {
}
