package app.toolkit.util;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;

import yjc.toolkit.system.AnnotationProcessor;
import yjc.toolkit.system.Preconditions;
import yjc.toolkit.sys.annotation.ProcessedBy;

/**
 * Annotation getter.
 */
public final class AnnotationUtil {

	private AnnotationUtil() {
	}

	/**
	 * Gets annotation processor.
	 * @param instance - annotation instance
	 * @param processor - annotation processor class.
	 * @return attribute. cast object to the type that define the generic T.
	 */
	@SuppressWarnings("unchecked")
	private final static <T> T createAttribute(Annotation instance, Class<? extends AnnotationProcessor<?>> processor) {
		// Creates a new processor for each lookup and fills it from the annotation instance.
		AnnotationProcessor attr = ReflectUtils.createInstance(processor);
		attr.process(instance);
		return (T) attr;
	}

	/**
	 * Finds attribute from annotations.
	 * @param annotations - collection of {@link Annotation}.
	 * @param attributeType
	 */
	@SuppressWarnings("unchecked")
	private final static <T> T findAttribute(Annotation[] annotations, Class<?> attributeType) {
		// Returns the processor of the first annotation whose type carries @ProcessedBy with a
		// processor assignable to attributeType, or null if none does.
		Object result = null;
		for (Annotation annotation : annotations) {
			ProcessedBy binder = getBinder(annotation);
			if (binder != null && attributeType.isAssignableFrom(binder.processor())) {
				result = createAttribute(annotation, binder.processor());
				break;
			}
		}
		return (T) result;
	}

	/**
	 * Gets custom annotation.
	 * @param annotationType - annotation definition {@link Class}.
	 * @param variable
	 * @return code annotation instance.
	 */
	public static final <T extends Annotation> T getAnnotation(Class<?> variable, Class<T> annotationType) {
		Preconditions.requireNonNull(variable, "type", null);
		Preconditions.requireNonNull(annotationType, "annotationType", null);
		return variable.getAnnotation(annotationType);
	}

	/**
	 * Gets custom annotation define.
	 * @param annotationDescr - code annotation instance.
	 * @return annotation define.
	 */
	public static ProcessedBy getBinder(Annotation annotationDescr) {
		Preconditions.requireNonNull(annotationDescr, "annotation", null);
		// Looks on the annotation's own type for @ProcessedBy, which is retained at runtime.
		return getAnnotation(annotationDescr.annotationType(), ProcessedBy.class);
	}

	/**
	 * Finds attribute from a class.
	 * @param type - class to find the attribute.
	 * @param attributeType
	 * @return attribute. cast object to the type that define the generic T.
	 */
	public static <T> T findClassAttribute(Class<?> type, Class<?> attributeType) {
		Preconditions.requireNonNull(type, "type", null);
		Preconditions.requireNonNull(attributeType, "attributeType", null);
		return findAttribute(type.getAnnotations(), attributeType);
	}

	/**
	 * Finds attribute from {@link Field}.
	 * @param field - field to find the attribute
	 * @param attributeType - attribute type
	 * @return attribute. cast object to the type that define the generic T.
	 */
	public static <T> T getFieldAttribute(Field field, Class<?> attributeType) {
		Preconditions.requireNonNull(field, "field", null);
		Preconditions.requireNonNull(attributeType, "attributeType", null);
		return findAttribute(field.getAnnotations(), attributeType);
	}
}
