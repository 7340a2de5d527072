package app.ads.core;

/**
 * EngineException - 广告引擎异常类
 * 
 * 包含错误码和错误信息。
 */
public class EngineException extends Exception  {
    /** 序列化版本号 */
    public static final long serialVersionUID = 1L;
    
    /** 错误码 - 用于标识异常的具体类型 */
    public int errorCode;
    
    /** 错误信息 - 提供详细的异常描述 */
    public Object errorMsg;

    /**
     * 构造函数
     * 
     * @param code 错误码，用于标识异常的具体类型
     * @param msg 错误信息，可以是字符串或其他类型的对象
     */
    public EngineException(int code, Object msg) {
        this.errorCode = code;
        this.errorMsg = msg;
    }

    /**
     * 获取错误信息字符串
     * 
     * @return 错误信息的字符串形式，错误信息为null时返回空字符串
     */
    public String getErrorMessage() {
        return (errorMsg == null)
              ? ""
                : errorMsg.toString();
    }

    /**
     * 重写toString方法
     * 
     * @return 包含错误码和错误信息的字符串表示
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(StringDecoder.decrypt(""));
        StringBuilderUtils.appendIntWithSuffix(builder, errorCode, "");
        return builder.append(errorMsg).append('}').toString();
    }
}
