// Stand-in for Answers' SignUpEvent.
package com.crashlytics.android.answers;

public class SignUpEvent extends AnswersEvent<SignUpEvent> {
    public SignUpEvent putMethod(String method) {
        return put("method", method);
    }
}
