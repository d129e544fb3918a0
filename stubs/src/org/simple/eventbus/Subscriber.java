// Stand-in for the AndroidEventBus library's @Subscriber annotation: marks a one-parameter method that receives events posted with its tag.
package org.simple.eventbus;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Subscriber {
    /** Tag of events posted without a tag (EventBus.post(Object)) and of a bare @Subscriber. */
    String DEFAULT_TAG = "default_tag";

    String tag() default DEFAULT_TAG;
}
