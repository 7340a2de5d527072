/*
 * Signs an outgoing request as one handler in a chain. It first checks the credentials and the
 * request's StringSetHolder, then fills the header and query name sets if they are empty. When
 * those names are selected, it adds content-type, content-length and date headers. It then builds
 * a canonical request from the method, decoded path, sorted query pairs and sorted header pairs.
 * That text is transformed by TokenParser and placed after a prefix and the access token; the
 * result is encrypted with the session id. The signature string joins the key, tokens, the signed
 * header and query names and the derived key. It is written as a header and handed to
 * configHolder.configure.
 */
package app.ads.core;

import android.text.TextUtils;

import java.io.IOException;
import java.net.URL;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.MediaType;

/**
 * 请求签名.
 */
public class RequestSigner implements ChainHandler {
    /**
     * Header that is removed and re-added with a null value when the credentials are
     * ExtendedOptions.
     */
    public static final String signHeader = StringDecoder.decode("");

    @Override
    public void handle(RequestTask request, AccessCredential config) throws ParseFailureException {
        // 配置信息为空
        if (config == null) {
            // Missing credentials stop signing with a ParseFailureException wrapping a
            // SigningCredentialException. A missing holder below fails the same way.
            throw new ParseFailureException(new SigningCredentialException(StringDecoder.decode("")));
        }
        // 获取签名配置
        StringSetHolder configHolder = (StringSetHolder) request.config;
        // 签名配置为空
        if (configHolder == null) {
            throw new ParseFailureException(new SigningCredentialException(StringDecoder.decode("")));
        }
        StringBuilder targetSignature = new StringBuilder(); // 签名
        // The cast requires the credentials to be a SessionInfo; any other AccessCredential throws
        // ClassCastException here.
        SessionInfo lifecyckeInfo = (SessionInfo) config;
        // The access token is stored in the holder and later becomes the second line of the string
        // to sign. The same token is also embedded in the final signature.
        String sessionID = lifecyckeInfo.getAccessToken();
        // 设置签名密钥
        configHolder.accessToken = sessionID;
        /* 判断header过滤*/
        LinkedList<String> filterHeaders = new LinkedList<String>(request.headers.keySet());
        // Three fixed names are added to the request's current header keys as candidates for
        // signing.
        filterHeaders.add(StringDecoder.decode(""));
        filterHeaders.add(StringDecoder.decode(""));
        filterHeaders.add(StringDecoder.decode(""));
        // 过滤请求数据
        if (configHolder.headerNames.size() < 1) {
            // Runs only while the holder has no header names, so a reused holder keeps its first
            // selection. Candidates already listed in request.headerNames are skipped.
            for (String entry : filterHeaders) {
                if (request.headerNames.contains(entry)) {
                    continue;
                } else {
                    configHolder.headerNames.add(entry);
                }
            }
        }
        // 处理请求数据
        if (configHolder.queryNames.size() < 1) {
            // Collects query names only when the holder has none yet. Keys are taken as written,
            // without URL decoding.
            URL url = request.url;
            // 创建有序的MAP集合
            LinkedHashMap<String, List<String>> parameters = new LinkedHashMap<>();
            // 处理请求的QUERY名称
            if (url.getQuery() != null) {
                // 根据指定的分隔符进行分割，生成一个数组并执行迭代
                for (String pair : url.getQuery().split(StringDecoder.decode(""))) {
                    // Each pair is split at the first separator. A pair without one, or with it at
                    // index 0, becomes a key on its own with a null value.
                    int idx = pair.indexOf(StringDecoder.decode(""));
                    // 设置参数名称为key或空值
                    String key = idx > 0 ? pair.substring(0, idx) : pair;
                    // 检查是否包含了指定的KEY.
                    if (!parameters.containsKey(key)) {
                        parameters.put(key, new LinkedList<String>());
                    }
                    // 最终参数变量
                    String value = (idx > 0 && pair.length() > idx + 1) ? pair.substring(idx + 1) : null;
                    // 插入指定的数据.
                    parameters.get(key).add(value);

                }
            }
            // 添加所有的KEY到设置集合
            configHolder.queryNames.addAll(parameters.keySet());
        }
        // 构建内容处理
        if (configHolder.headerNames.size() > 0) {
            Set<String> headerNames = configHolder.headerNames;
            // Names are lowercased so the following contains checks match regardless of the case
            // used in headerNames.
            Set<String> headerToSign = (headerNames != null && headerNames.size() > 0) ? new HashSet<String>() : null;
            if (headerNames != null && headerNames.size() > 0) {
                for (String name : headerNames) {
                    if (name != null) {
                        headerToSign.add(name.toLowerCase());
                    }
                }
            }
            // 存在内容类型处理
            if ((headerToSign != null && headerToSign.contains(StringDecoder.decode("").toLowerCase()))
                    && request.body != null) {
                // The content type comes from the body, and a header is added only when the body
                // reports one.
                MediaType ct = request.body.contentType();
                String contentType = (ct != null ? ct.toString() : null);
                if (contentType != null) {
                    request.addHeader(StringDecoder.decode(""), contentType);
                }
            }
            // 存在内容数据处理
            if ((headerToSign != null && headerToSign.contains(StringDecoder.decode("").toLowerCase()))
                    && request.body != null) {
                long bodyLen;
                try {
                    // contentLength may throw IOException, which is rethrown as
                    // ParseFailureException so signing stops.
                    bodyLen = request.body.contentLength();
                } catch (IOException e) {
                    throw new ParseFailureException(StringDecoder.decode(""), e);
                }
                // 设置内容长度
                if (bodyLen != -1) {
                    // A known length, anything but -1, is written as the value. An unknown length
                    // writes a fixed decoded value instead, and in both cases one other header is
                    // removed.
                    request.addHeader(StringDecoder.decode(""), Long.toString(bodyLen));
                    request.removeHeader(StringDecoder.decode(""));
                } else {
                    request.addHeader(StringDecoder.decode(""), StringDecoder.decode(""));
                    request.removeHeader(StringDecoder.decode(""));
                }

            }
            // Date header.
            if ((headerToSign != null && headerToSign.contains(StringDecoder.decode("").toLowerCase()))) {
                Date date = new Date();
                // Stamped with the current time using ServerTime's formatter, so the signed value
                // reflects the moment of signing.
                request.addHeader(StringDecoder.decode(""), ServerTime.getFormatter().format(date));
            }

        }
        /* 步骤 1：拼接 CanonicalRequest 字符串  */
        // 步骤 1.1：拼接请求行 ( HTTP 请求方法)
        StringBuilder canonicalRequest = new StringBuilder(request.method.toLowerCase()).append("\n");
        // 步骤 1.2：拼接请求行 (CanonicalURI (URL中的绝对部分).
        canonicalRequest.append(MiscUtils.urlDecode(request.url.getPath())).append("\n");
        // 步骤 1.3：拼接请求行 CanonicalQueryString
        URL url = request.url;
        // URL参数列表
        Set<String> urlParamNames = configHolder.queryNames;
        // URL签名参数
        Set<String> queryToSign = configHolder.usedQueryNames;
        // 构建请求参数key
        StringBuilder queryBuilder = new StringBuilder();
        // Query names are lowercased before sorting with QueryNameComparator, so the canonical
        // query is ordered independently of case.
        LinkedList<String> queryNames = new LinkedList<String>();
        for (String queryParamName : urlParamNames) {
            queryNames.add(queryParamName.toLowerCase());
        }
        // 根据KEY排序
        Collections.sort(queryNames, new QueryNameComparator(configHolder));

        // 解析请求,遍历分割key-value.
        LinkedHashMap<String, List<String>> parameters = new LinkedHashMap<String, List<String>>();
        // URL参数
        if (url.getQuery() != null) {
            // URL参数
            for (String pair : url.getQuery().split(StringDecoder.decode(""))) {
                // 分隔符
                int idx = pair.indexOf(StringDecoder.decode(""));
                // 获取KEY
                String key = idx > 0 ? MiscUtils.urlDecode(pair.substring(0, idx)) : pair;
                // KEY
                if (!parameters.containsKey(key)) {
                    // This second parse URL-decodes keys and values, except that a key with no
                    // separator is kept exactly as written.
                    parameters.put(key, new LinkedList<String>());
                }
                // 获取数据
                String value = (idx > 0 && pair.length() > idx + 1) ? MiscUtils.urlDecode(pair.substring(idx + 1))
                        : null;
                parameters.get(key).add(value);

            }
        }

        // 获取键
        Set<String> queryKeys = parameters.keySet();
        // Maps each lowercased key back to its original spelling so the sorted lowercase names can
        // find their values. If two keys differ only in case, the later one wins.
        Map<String, String> queryKeysMap = new HashMap<String, String>();
        for (String queryKey : queryKeys) {
            queryKeysMap.put(queryKey.toLowerCase(), queryKey);
        }
        boolean first = true;
        // Each value of a parameter emits one name=value pair, with '&' between pairs. Names with
        // no matching parameter emit nothing. For example, values ["1", null] for a give "a=1&a=",
        // because an empty or null value leaves nothing after '='.
        for (String queryParamName : queryNames) {
            String name = queryKeysMap.get(queryParamName);
            // URL参数根据指定的参数顺序，返回指定的数据
            List<String> values = parameters.get(name);
            if (values != null) {
                for (String value : values) {
                    if (!first) {
                        queryBuilder.append('&'); // 参数分隔符
                    }
                    // usedQueryNames collects only names that produced at least one pair, and it
                    // later feeds the signature's query name list.
                    queryToSign.add(queryParamName.toLowerCase());
                    queryBuilder.append(queryParamName.toLowerCase());
                    queryBuilder.append('=');
                    if (!TextUtils.isEmpty(value)) {
                        queryBuilder.append(MiscUtils.urlEncode(value));

                    }
                    first = false;
                }
            }
        }
        // 拼接字符串
        canonicalRequest.append(queryBuilder.toString()).append("\n");
        /* 步骤 1.4：拼接 CanonicalHeader	 */
        Map<String, List<String>> headers = configHolder.headerValues;
        // Falls back to the request's headers and saves the result in the holder, so later calls
        // with this holder reuse the first header map.
        if (headers == null) {
            headers = request.headers;
        }
        configHolder.headerValues = headers;
        // 构建头文件Hearder的键值数据,key
        StringBuilder headersBuilder = new StringBuilder();
        // 当header是存在的，签名头部数据.
        if (headers != null) {
            // 排序HEADER
            Set<String> headerNames = configHolder.headerNames;
            // 已参与签名的 HTTP 请求头部字段。
            Set<String> headersToSign = configHolder.usedHeaderNames;

            LinkedList<String> headerNames_ = new LinkedList<String>();
            for (String header : headerNames) {
                headerNames_.add(header.toLowerCase());
            }
            // 根据KEY排序
            Collections.sort(headerNames_, new QueryNameComparator(configHolder));

            Set<String> headerKeys = headers.keySet();
            // As with the query, lowercased names map back to the original header keys. A name
            // with no header present is skipped.
            Map<String, String> headerKeysMap = new HashMap<String, String>();
            for (String headerKey : headerKeys) {
                headerKeysMap.put(headerKey.toLowerCase(), headerKey);
            }
            boolean isFirst = true;
            for (String headerParamName : headerNames_) {
                String headerKey = headerKeysMap.get(headerParamName);
                List<String> headerValues = headers.get(headerKey);
                if (headerValues != null) {
                    for (String headerValue : headerValues) {
                        // 不是第一次调用
                        if (!isFirst) {
                            headersBuilder.append('&');
                        }
                        // Records each header that actually contributed a value. This set is
                        // joined into the signature's header name list.
                        headersToSign.add(headerParamName.toLowerCase());
                        // 拼接参数,使用转码.
                        headersBuilder.append(headerParamName.toLowerCase());
                        headersBuilder.append('=');
                        if (!TextUtils.isEmpty(headerValue)) {
                            // Header values are URL-encoded, and empty values leave just "name=",
                            // matching the query format.
                            headersBuilder.append(MiscUtils.urlEncode(headerValue));
                        }
                        isFirst = false;
                    }
                }
            }
        }
        //拼接String数据
        canonicalRequest.append(headersBuilder.toString()).append("\n");

        /* 步骤 2：拼接 StringToSign 字符串  */
        // 步骤 2.1：拼接前缀
        StringBuilder stringToSign = new StringBuilder().append(StringDecoder.decode("")).append("\n");
        // The string to sign has a fixed prefix line, then the access token line, then the
        // transformed canonical request and a final newline.
        stringToSign.append(configHolder.accessToken).append("\n");
        // 步骤 2.2：拼接 CanonicalRequest 的转换值
        String stringToSignText = StringBuilderUtils.appendStrings(stringToSign, new String(TokenParser.transform(TokenParser.toBytes(canonicalRequest.toString()))), "\n");
        // 步骤 3：计算签名值
        String derivedkey = "";
        // The string to sign is encrypted with the session id. If the result is null, derivedkey
        // stays empty and the signature ends without a key.
        byte[] derivedKey = TokenParser.encrypt(stringToSignText, lifecyckeInfo.getSessionId());
        if (derivedKey != null) {
            derivedkey = new String(TokenParser.transform(derivedKey));
        }
        // 步骤 4：拼接 Signature.
        String signature = targetSignature.append(StringDecoder.decode("")).append(StringDecoder.decode("")).append(StringDecoder.decode(""))
                .append(StringDecoder.decode("")).append(StringDecoder.decode("")).append(StringDecoder.decode("")).append(config.getKey())
                .append(StringDecoder.decode("")).append(StringDecoder.decode("")).append(StringDecoder.decode("")).append(sessionID)
                .append(StringDecoder.decode("")).append(StringDecoder.decode("")).append(StringDecoder.decode("")).append(lifecyckeInfo.getAccessToken())
                .append(StringDecoder.decode("")).append(StringDecoder.decode("")).append(StringDecoder.decode(""))
                .append(configHolder.join(configHolder.usedHeaderNames).toLowerCase()).append(StringDecoder.decode("")).append(StringDecoder.decode(""))
                .append(StringDecoder.decode("")).append(configHolder.join(configHolder.usedQueryNames).toLowerCase()).append(StringDecoder.decode(""))
                .append(StringDecoder.decode("")).append(StringDecoder.decode("")).append(derivedkey).toString();
        // 上下文签名
        {
            // The old header is removed before the new signature is added under the same name.
            request.removeHeader(StringDecoder.decode(""));
            request.addHeader(StringDecoder.decode(""), signature);
            if (config instanceof ExtendedOptions) {
                request.removeHeader(RequestSigner.signHeader);
                request.addHeader(RequestSigner.signHeader, null);
            }
        }
        // The holder receives the request, credentials and finished signature after all headers
        // have been set.
        configHolder.configure(request, config, signature);

    }

}
