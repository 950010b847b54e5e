/*
 * Status codes 0x00 to 0x0A, with a lookup that turns a code into an English message.
 */
package com.brirotro.sdk.command.checkmeo2;

public class ErrorCode {
    public static final byte ERR_OK = 0x00; //ok
    public static final byte ERR_CRC = 0x01; //校验错误
    public static final byte ERR_IO = 0x02; //IO错误
    public static final byte ERR_FMT = 0x03; //格式错误
    public static final byte ERR_FSIZE = 0x04; //文件长度错误
    public static final byte ERR_TIMEOUT = 0x05; //超时错误
    public static final byte ERR_ERASE = 0x06; //擦除文件错误
    public static final byte ERR_WRITE = 0x07; //写文件错误
    public static final byte ERR_CMD = 0x08; //命令错误
    public static final byte ERR_nFILE = 0x09; //文件不存在
    public static final byte ERR_READ = 0x0A; //读取文件错误

    /**
     * Takes an int so any status value can be passed, and the byte constants widen to the cases 0
     * to 10. All of the constants are non-negative, so a signed status byte passed without masking
     * still matches. Every branch sets errorMessage, so the result is never null. For example,
     * getMessage(9) returns "File does not exist" and getMessage(0x0B) returns "Unknown Error".
     */
    public static final String getMessage(int statusCode) {
        String errorMessage = null;
        switch (statusCode) {
            case ERR_OK:
                errorMessage = "Success";
                break;
            case ERR_CRC:
                errorMessage = "CRC error";
                break;
            case ERR_IO:
                errorMessage = "IO initialize ERROR";
                break;
            case ERR_FMT:
                errorMessage = "File format ERROR";
                break;
            case ERR_FSIZE:
                errorMessage = "File size ERROR";
                break;
            case ERR_TIMEOUT:
                errorMessage = "Time out";
                break;
            case ERR_ERASE:
                errorMessage = "Erase Error";
                break;
            case ERR_WRITE:
                errorMessage = "Write file Error";
                break;
            case ERR_CMD:
                errorMessage = "Command Error";
                break;
            case ERR_nFILE:
                errorMessage = "File does not exist";
                break;

            case ERR_READ:
                errorMessage = "Read file ERROR";
                break;

            default:
                errorMessage = "Unknown Error";
                break;
        }
        return errorMessage;
    }
}
