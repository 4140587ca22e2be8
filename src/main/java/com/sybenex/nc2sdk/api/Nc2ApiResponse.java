/*
 * Wraps one API call's outcome: the parsed result, the raw OkHttp response, an optional error
 * object, the expected result class and the raw body text. createFrom builds one from the network
 * layer's response. isSuccess combines the HTTP status with the result's own success flag.
 */
package com.sybenex.nc2sdk.api;

import com.sybenex.nc2sdk.api.ne.Nc2NeResponse;
import com.sybenex.ne.api.NeNetworkResponse;

import okhttp3.Response;

public class Nc2ApiResponse<T> implements IResponse {
    public T result;
    public BaseApi apiError;
    public Class<T> genericClass;

    String responseText;

    public Response response;

    public static Nc2ApiResponse createFrom(NeNetworkResponse neApiResponse) {
        Nc2ApiResponse nc2ApiResponse;
        // Without an underlying network response the wrapper gets a null Response, so isSuccess
        // and is200 return false.
        if (neApiResponse.getResponse() == null) {
            nc2ApiResponse = new Nc2ApiResponse(null, neApiResponse.getResult(), neApiResponse.getNeApiWork().getNeRequest().getOutputType(), neApiResponse.getResponseText());
        } else {
            // Unwraps the network layer's response object and casts it to an OkHttp Response.
            nc2ApiResponse = new Nc2ApiResponse((Response) neApiResponse.getResponse().getResponse(), neApiResponse.getResult(), neApiResponse.getNeApiWork().getNeRequest().getOutputType(), neApiResponse.getResponseText());
        }
        // Assumes every NeNetworkResponse passed here is an Nc2NeResponse. Any other type throws
        // ClassCastException.
        Nc2NeResponse nc2NeApiResponse = (Nc2NeResponse) neApiResponse;
        // apiError is set only when the network layer reported an error; otherwise it stays null.
        if (nc2NeApiResponse.getError() != null) {
            nc2ApiResponse.apiError = nc2NeApiResponse.getError();
        }

        return nc2ApiResponse;
    }

    /**
     * Leaves genericClass null, which callback() treats as neither Nc2Config nor Nc2Auth.
     */
    public Nc2ApiResponse(Response response, T result) {
        this.response = response;
        this.result = result;
    }


    public Nc2ApiResponse(Response response, T result, Class<T> genericClass) {
        this.response = response;
        this.result = result;
        this.genericClass = genericClass;
    }

    public Nc2ApiResponse(Response response, T result, BaseApi error, Class<T> genericClass) {
        this.response = response;
        this.result = result;
        this.apiError = error;
        this.genericClass = genericClass;
    }

    public Nc2ApiResponse(Response response, T result, Class<T> genericClass, String responseText) {
        this.result = result;
        this.genericClass = genericClass;

        this.response = response;
        this.responseText = responseText;
    }

    @Override
    public String toString() {
        return "Nc2ApiResponse{" +
                "result=" + result +
                ", response=" + response +
                ", responseText='" + responseText + '\'' +
                ", apiError=" + apiError +
                '}';
    }

    @Override
    public boolean isSuccess() {
        boolean isSuccess;
        // Requires a 2xx status and a non-null result, and Nc2Api results must also report their
        // own success. For example, HTTP 200 with a null result gives false.
        if (result instanceof Nc2Api) {
            isSuccess = response != null && response.isSuccessful() && result != null && ((Nc2Api) result).isSuccess();
        } else {
            isSuccess = response != null && response.isSuccessful() && result != null;
        }

        return isSuccess;
    }

    /**
     * True for any status from 200 to 299, as OkHttp's isSuccessful defines it.
     */
    public boolean is200() {
        return response != null && response.isSuccessful();
    }

    public Class<T> getGenericClass() {
        return genericClass;
    }

    public String getResponseText() {
        return responseText;
    }

    public void setResponseText(String responseText) {
        this.responseText = responseText;
    }
}
