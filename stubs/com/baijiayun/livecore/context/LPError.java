// Stand-in for the vendor's live-class SDK (no network): the error a refused request returns.
package com.baijiayun.livecore.context;

public class LPError {
    private final String message;

    public LPError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
