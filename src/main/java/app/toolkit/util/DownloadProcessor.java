/*
 * Builds a network request whose response bytes go to an optional Decoder, falling back to the
 * NetRequest parser when there is none. Every constructor sets the same fixed label through
 * setResult, the decoder ones by chaining to the others.
 */
package app.toolkit.util;

import yjc.toolkit.system.Decoder;
import yjc.toolkit.system.ResultListener;

public final class DownloadProcessor extends NetRequest {

    private Decoder delegate;

    public DownloadProcessor(String uri) {
        super(uri);

        initTaskName();
    }
    public DownloadProcessor(String uri, byte[] bytes) {
        super(uri, bytes);

        initTaskName();
    }
    public DownloadProcessor(String uri, byte[] bytes, Decoder delegate) {
        this(uri, bytes);

        this.delegate = delegate;
    }
    public DownloadProcessor(String uri, Decoder delegate) {
        this(uri);

        this.delegate = delegate;
    }

    private void initTaskName() {
        setResult("数据下载处理");
    }

    @Override
    public Object parseResult(byte[] bytes, NetTask2 task,
                              ResultListener errorListener, Object tag) {
        // A null delegate, as the one- and two-argument constructors leave it, selects the
        // inherited parser.
        if (delegate != null) {
            return delegate.decode(bytes, task, errorListener, tag);
        }
        else {
            return super.parseResult(bytes, task, errorListener, tag);
        }
    }
}
