// Stand-in for Answers' event base: keeps what was put, listed by toString.
package com.crashlytics.android.answers;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class AnswersEvent<T extends AnswersEvent<T>> {
    private final Map<String, Object> attributes = new LinkedHashMap<>();

    @SuppressWarnings("unchecked")
    T put(String key, Object value) {
        attributes.put(key, value);
        return (T) this;
    }

    public T putSuccess(boolean success) {
        return put("success", success);
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + attributes;
    }
}
