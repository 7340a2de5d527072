/*
 * Handles the parsed reply to the controller's token request by matching the server's list of
 * already uploaded parts against the controller's local part table, then restarting part uploads.
 * A reply is handled only when it belongs to the controller's current token request and the task
 * is not cancelled. If every overlapping size matches, the local parts are marked uploaded. On any
 * mismatch, the table is rebuilt from the longest run of parts numbered from 1 and new parts are
 * created for the rest. The error path cancels the task and completes it with an error.
 */
package app.ads.core;

import java.util.Collections;

//回调处理逻辑，实现 ImageCallback 接口
public class DownloadCallback implements ImageCallback {
    /**
     * Controller whose token request, cancel flag, part table, byte counter and file size this
     * callback reads and updates.
     */
    public final Controller owner;

    public DownloadCallback(Controller owner) {
        this.owner = owner;
    }
    //处理分片上传的结果并更新上传进度
    @Override
    public void onParsed(RequestInfo request, ImageResult data) {
        // 如果这个回调不是来自我们所期望的那个活跃请求，就忽略它。
        if (request != owner.tokenRequest) return;
        // 如果任务已经处理完成，也忽略它。
        if (owner.cancelled.get()) return;
        TokenResponseParser owner1 = (TokenResponseParser) data;

        //根据返回的分块信息处理进度，使分块数据在后续上传中复用
        TextInfo info = owner1 == null ? null : owner1.info;
        // With no reply, no info or no runs, nothing is reconciled and uploads simply restart with
        // the current parts.
        if (info!= null && info.runs != null && info.runs.size() > 0) {
            boolean canReuse = true;
            // 遍历当前已解析的分块，检查是否可以复用
            for (TextInfo.Run part : info.runs) {
                // Runs whose label has no local part are skipped here, so only overlapping parts
                // can block reuse.
                if (owner.partsByIndex.containsKey(Integer.valueOf(part.label))) {
                    // 检查已有分块的大小是否与服务器返回的大小一致
                    if (owner.partsByIndex.get(Integer.valueOf(part.label)).length != Long.valueOf(part.extra)) {
                        canReuse = false; // 大小不一致，标记为不可复用
                        break;
                    }
                }
            }

            if (canReuse) {
                // 如果所有分块都可以复用
                for (TextInfo.Run part : info.runs) {
                    if (owner.partsByIndex.containsKey(Integer.valueOf(part.label))) {
                        Controller.PartInfo pinfo = owner.partsByIndex.get(Integer.valueOf(part.label));
                        pinfo.uploaded = true;
                        pinfo.partPath = part.unit; // 更新ETag
                        // 剩余分块数减1
                        owner.bytesSent.addAndGet(Long.parseLong(part.extra)); // 更新已上传字节数
                    }
                }
            } else {
                // 如果不是所有分块都可以复用，则进行处理以保证分块顺序正确
                Collections.sort(info.runs, new PartComparator(owner));
                int lastPartIndex = -1;
                int expectedNumber = 1;
                // Reuse needs the first sorted run to be part 1; for example, labels 1, 2, 3, 5
                // stop at the gap and give lastPartIndex 2, so parts 1 to 3 are kept.
                if (Integer.valueOf(info.runs.get(0).label) == 1) {
                    lastPartIndex = 0;
                    for (int i = 1; i < info.runs.size(); i++) {
                        TextInfo.Run part = info.runs.get(i);
                        if (Integer.valueOf(part.label) != expectedNumber + 1) break; // 如果分块号不连续，则停止
                        expectedNumber = Integer.valueOf(part.label);
                        lastPartIndex = i;
                    }
                }
                // Otherwise the local table is left untouched. Rebuilt parts are numbered from 1
                // and laid end to end: sizes 100, 100, 100 give offsets 0, 100 and 200, and the
                // remaining parts start at offset 300 with index 4.
                if (lastPartIndex >= 0) { // 如果找到了可复用的连续分块
                    owner.partsByIndex.clear(); // 清空本地分块信息
                    long offset = 0;
                    // 从服务器返回的分块信息中重建已上传的分块
                    for (int i = 0; i <= lastPartIndex; i++) {
                        TextInfo.Run part = info.runs.get(i);
                        Controller.PartInfo pinfo = new Controller.PartInfo();
                        pinfo.index = i + 1;
                        pinfo.offset = offset;
                        pinfo.length = Long.parseLong(part.extra);
                        pinfo.partPath = part.unit;
                        pinfo.uploaded = true;
                        offset += pinfo.length;
                        owner.partsByIndex.put(pinfo.index, pinfo);
                    }
                    // The rebuilt prefix size is added to whatever the counter already held.
                    owner.bytesSent.addAndGet(offset); // 累加已上传字节数
                    // 添加剩余未上传的分块
                    owner.createParts(offset, owner.fileSize - offset, (lastPartIndex + 2));
                    // 更新剩余分块数
                    for (int i = 0; i <= lastPartIndex; i++) {
                        
                    }
                }
            }
        }
        // 通知上传任务刷新状态
        Controller.startPartUploads(owner, owner.taskRunner);
    }

    //错误情况下的回调处理
    @Override
    public void onParsed(RequestInfo request, ErrorInfo error, ApiException status) {
        // 如果这个回调不是来自我们所期望的那个活跃请求，就忽略它。
        if (request != owner.tokenRequest) return;
        // 如果任务已经处理完成，也忽略它。
        if (owner.cancelled.get()) return;
        // The cancel flag is set first so that any later callback for this task returns early; the
        // error info is reported when present, otherwise the exception.
        owner.cancelled.set(true);
        owner.complete(RequestState.ERROR, error != null ? error : status, null, false);
    }
}
