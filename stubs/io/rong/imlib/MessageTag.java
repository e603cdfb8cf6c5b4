// Stand-in for the Rong IM SDK (a hosted IM service, not served): keeps messages in this process.
package io.rong.imlib;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface MessageTag {
    /** Kept in the conversation. */
    int ISPERSISTED = 1;
    /** Kept and counted as unread (includes ISPERSISTED). */
    int ISCOUNTED = 3;

    String value();

    int flag() default ISPERSISTED;
}
