// Stand-in for Facebook's CallbackManager: hands an activity result to the callback registered for its request code.
package com.facebook;

import android.app.Activity;
import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

public interface CallbackManager {
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            return new Impl();
        }
    }

    class Impl implements CallbackManager {
        private final Map<Integer, Object[]> callbacks = new HashMap<>();

        public <T> void registerCallback(int requestCode, FacebookCallback<T> callback, T result) {
            callbacks.put(requestCode, new Object[]{callback, result});
        }

        @Override
        @SuppressWarnings("unchecked")
        public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
            Object[] entry = callbacks.get(requestCode);
            if (entry == null) return false;
            FacebookCallback<Object> callback = (FacebookCallback<Object>) entry[0];
            // Here RESULT_OK alone means success with the stored result, anything else means a
            // cancel, and onError never comes; Facebook reads the returned intent.
            if (resultCode == Activity.RESULT_OK) callback.onSuccess(entry[1]);
            else callback.onCancel();
            return true;
        }
    }
}
