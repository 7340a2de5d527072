package app.ads.core;

import java.util.Collections;

//回调处理逻辑，实现 ImageCallback 接口
public class DownloadCallback implements ImageCallback {
    public final UploadTask  owner;

    public DownloadCallback(UploadTask owner) {
        this.owner = owner;
    }
    //处理分片上传的结果并更新上传进度
    @Override
    public void onParsed(RequestInfo request, ImageResult data) {
        // 如果这个回调不是来自我们所期望的那个活跃请求，就忽略它。
        if (request != owner.activeRequest) return;
        // 如果任务已经处理完成，也忽略它。
        if (owner.finished.get()) return;
        ImageInfo owner1 = (ImageInfo) data;

        //根据返回的分块信息处理进度，使分块数据在后续上传中复用
        TextInfo info = owner1 == null ? null : owner1.info;
        if (info!= null && info.full != null && info.full.size() > 0) {
            boolean canReuse = true;
            // 遍历当前已解析的分块，检查是否可以复用
            for (TextInfo.Run part : info.full) {
                if (owner.parts.containsKey(Integer.valueOf(part.label))) {
                    // 检查已有分块的大小是否与服务器返回的大小一致
                    if (owner.parts.get(Integer.valueOf(part.label)).size != Long.valueOf(part.extra)) {
                        canReuse = false; // 大小不一致，标记为不可复用
                        break;
                    }
                }
            }

            if (canReuse) {
                // 如果所有分块都可以复用
                for (TextInfo.Run part : info.full) {
                    if (owner.parts.containsKey(Integer.valueOf(part.label))) {
                        UploadTask.PartInfo pinfo = owner.parts.get(Integer.valueOf(part.label));
                        pinfo.done = true;
                        pinfo.etag = part.unit; // 更新ETag
                        owner.remaining.decrementAndGet(); // 剩余分块数减1
                        owner.uploadedBytes.addAndGet(Long.parseLong(part.extra)); // 更新已上传字节数
                    }
                }
            } else {
                // 如果不是所有分块都可以复用，则进行处理以保证分块顺序正确
                Collections.sort(info.full, new PartComparator(owner));
                int lastPartIndex = -1;
                int expectedNumber = 1;
                if (Integer.valueOf(((TextInfo.Run) info.full.get(0)).label) == 1) {
                    lastPartIndex = 0;
                    for (int i = 1; i < info.full.size(); i++) {
                        TextInfo.Run part = (TextInfo.Run) info.full.get(i);
                        if (Integer.valueOf(part.label) != expectedNumber + 1) break; // 如果分块号不连续，则停止
                        expectedNumber = Integer.valueOf(part.label);
                        lastPartIndex = i;
                    }
                }
                if (lastPartIndex >= 0) { // 如果找到了可复用的连续分块
                    owner.parts.clear(); // 清空本地分块信息
                    long offset = 0;
                    // 从服务器返回的分块信息中重建已上传的分块
                    for (int i = 0; i <= lastPartIndex; i++) {
                        TextInfo.Run part = (TextInfo.Run) info.full.get(i);
                        UploadTask.PartInfo pinfo = new UploadTask.PartInfo();
                        pinfo.number = i + 1;
                        pinfo.offset = offset;
                        pinfo.size = Long.parseLong(part.extra);
                        pinfo.etag = part.unit;
                        pinfo.done = true;
                        offset += pinfo.size;
                        owner.parts.put(pinfo.number, pinfo);
                    }
                    owner.uploadedBytes.addAndGet(offset); // 累加已上传字节数
                    // 添加剩余未上传的分块
                    owner.addParts(offset, owner.totalBytes - offset, (lastPartIndex + 2));
                    // 更新剩余分块数
                    for (int i = 0; i <= lastPartIndex; i++) {
                        owner.remaining.decrementAndGet();
                    }
                }
            }
        }
        // 通知上传任务刷新状态
        UploadTask.notifyState(owner, owner.state);
    }

    //错误情况下的回调处理
    @Override
    public void onParsed(RequestInfo request, ErrorCodeException error, ErrorDetail status) {
        // 如果这个回调不是来自我们所期望的那个活跃请求，就忽略它。
        if (request != owner.activeRequest) return;
        // 如果任务已经处理完成，也忽略它。
        if (owner.finished.get()) return;
        owner.finished.set(true);
        owner.callback.onParsed(request, error, status);
    }
}
