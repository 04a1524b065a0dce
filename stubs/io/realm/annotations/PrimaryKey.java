// Stand-in for Realm's @PrimaryKey (the native Realm library does not load off-device): the stand-in's
// insertOrUpdate replaces the stored object whose key field equals the new one's.
package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface PrimaryKey {
}
