package com.example.villagefightsback.platform;

/** Base of every event posted on the {@link EventBus}: a cancel flag and a three-way result. */
public class Event {
    public enum Result { ALLOW, DEFAULT, DENY }

    private boolean canceled;
    private Result result = Result.DEFAULT;

    public boolean isCanceled() {
        return canceled;
    }

    public void setCanceled(boolean canceled) {
        this.canceled = canceled;
    }

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }
}
