package app.ads.core;

import java.io.IOException;

public final class StringFieldReader extends ImageResult {

 /**
 * 获取到的结果
 */
 public String value;

 @Override
 public void parseResponse(HttpResult response) throws ErrorCodeException {
 super.parseResponse(response);
 value = response.getHeader(StringDecoder.decode(""));
 try{
 // keeps the IOException handler valid whether or not the body read declares it
 if (false) {
 throw new IOException();
 }
 response.getBodyString();
 }catch (IOException e){
 e.printStackTrace();
 }
 }
}
