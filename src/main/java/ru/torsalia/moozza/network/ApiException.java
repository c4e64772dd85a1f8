package ru.torsalia.moozza.network;

import java.io.IOException;

public class ApiException extends IOException {

    public int code;
    public String errorTitle;
    public String errorDetail;
    public String message;

    public ApiException(String errorTitle, String errorDetail, String message){
        super(message);

        this.errorTitle = errorTitle;
        this.errorDetail = errorDetail;
        this.message = message;
    }

    public ApiException(String errorTitle, String message, int errorCode){
        super(message);

        this.errorTitle = errorTitle;
        this.message = message;
        this.code = errorCode;
    }

    @Override
    public String getMessage() {
        return message;
    }


    @Override
    public String toString() {
        return "code: " + code + ", message: " + message;
    }
}
