package yjc.toolkit.system;

import java.lang.annotation.Annotation;

/**
 * 注解处理器接口。
 *
 * @param <T> 注解类型。
 */
public interface AnnotationProcessor<T extends Annotation> {

    /**
     * 处理一个注解。
     * @param annotation
     */
    void process(Annotation annotation);
    
}
