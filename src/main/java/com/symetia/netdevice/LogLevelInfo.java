/*
 * Carries one log-level setting that Gson maps to the keys LEVEL, MOUDLE and MINUTES. The level is
 * stored as an int and converted to and from the nested LogLevel enum in its accessors.
 */
package com.symetia.netdevice;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public class LogLevelInfo implements Serializable {

    /**
     * Kept as the raw number so Gson reads and writes it directly; getLevel and setLevel do the
     * enum conversion.
     */
    @SerializedName(value = "LEVEL")
    private int level;

    @SerializedName(value = "MOUDLE")
    private String moduleName;

    @SerializedName(value = "MINUTES")
    private int timeAvailable;


    public LogLevel getLevel() {
        // Each case matches a LogLevel value from 0 to 4. Any other number, such as 7 or -1, falls
        // through to MESSAGE.
        switch (level) {
            case 0:
                return LogLevel.ERROR;
            case 1:
                return LogLevel.CRITICAL;
            case 2:
                return LogLevel.WARNING;
            case 3:
                return LogLevel.MESSAGE;
            case 4:
                return LogLevel.DEBUG;
        }
        return LogLevel.MESSAGE;
    }

    public String getModuleName() {
        return moduleName;
    }

    public int getTimeAvailable() {
        return timeAvailable;
    }

    public void setLevel(LogLevel level) {
        this.level = level.getValue();
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public void setTimeAvailable(int timeAvailable) {
        this.timeAvailable = timeAvailable;
    }


    public enum LogLevel implements Serializable {
        ERROR(0), CRITICAL(1), WARNING(2), MESSAGE(3), DEBUG(4);

        private int value;

        LogLevel(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
