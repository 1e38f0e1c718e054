/*
 * Carries an immutable error code and message; getMessage and toJson both report a null message as
 * "unknown error".
 */
package advert.error;

import org.json.JSONException;
import org.json.JSONObject;

public class MasError {
    private final int code;
    private final String message;

    public MasError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message == null ? "unknown error" : message;
    }

    /**
     * A JSONException is only printed, so the object comes back with whatever keys were put before
     * it.
     */
    public JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("code", getCode());
            jsonObject.put("message", getMessage());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    @Override
    public String toString() {
        // Uses the raw field, so a null message shows as null here.
        return "Yodo1MasError{" +
                "code=" + code +
                ", message='" + message + '\'' +
                '}';
    }
}
