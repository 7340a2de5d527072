/*
 * Holds, once constructed, a command's exit code together with its success and error output text.
 */
package com.velbeno.kuaishou.addfp.android.device;

public final class CommandResult {
    public final int exitCode;
    public final String successMsg;
    public final String errorMsg;

    public CommandResult(int exitCode, String successMsg, String errorMsg) {
        this.exitCode = exitCode;
        this.successMsg = successMsg;
        this.errorMsg = errorMsg;
    }
}
