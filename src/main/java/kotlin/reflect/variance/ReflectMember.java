/*
 * Named, annotated and owned member with a mark flag and full and short names.
 */
package kotlin.reflect.variance;

public abstract interface ReflectMember extends ReflectNamed, ReflectAnnotated, ReflectOwned {
   boolean isMarked();

   String getFullName();

   String getShortName();
}
