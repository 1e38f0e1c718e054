/*
 * Describes one ad event by code, ad type and optional error. The message field is always null, so
 * getMessage builds text from the code and type: code 1002 with type Reward gives "Reward Closed",
 * and an unlisted code gives null.
 */
package advert.result;

import advert.AdManager.AdType;
import advert.error.MasError;

public class AdResult {

    private final int code;
    private final String message;
    private final MasError error;
    private final AdType type;

    /**
     * Code -1 demands an error; other codes accept null. type is not checked, yet getMessage for
     * listed codes and toString both read its name.
     */
    public AdResult(int code, AdType type, MasError error) {
        if (code == -1 && error == null) {
            throw new IllegalArgumentException("error cannot be null");
        }
        this.code = code;
        this.type = type;
        this.message = null;
        this.error = error;
    }

    public int getCode() {
        return this.code;
    }

    public MasError getError() {
        return this.error;
    }

    public String getMessage() {
        return this.message == null ? generationMessage(getCode()) : this.message;
    }

    private String generationMessage(int code) {
        String msg;
        switch (code) {
            case -1:
                msg = type.name() + " Error: " + (error != null ? error.toJson().toString() : "null");
                break;
            case 2001:
                msg = type.name() + " Earned";
                break;
            case 1001:
                msg = type.name() + " Opened";
                break;
            case 1002:
                msg = type.name() + " Closed";
                break;
            default:
                // message is always null, so unlisted codes yield null.
                msg = message;
                break;
        }
        return msg;
    }

    public AdType getType() {
        return type;
    }

    @Override
    public String toString() {
        return AdResult.class.getSimpleName() + ":{type:" + getType().name() + ",code:" + getCode() + ",message:" + getMessage() + "}";
    }
}
