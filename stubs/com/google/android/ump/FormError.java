// Stand-in for the UMP SDK's FormError (the UMP SDK is not part of this library).
package com.google.android.ump;

public class FormError {

    private final String message;

    public FormError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
