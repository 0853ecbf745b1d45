/*
 * Maps a downloaded response body to a one-item Observable that holds whether writeResponseToFile
 * copied it into the cacheFile of the owning FileDownloadCallback. The write runs on whichever
 * thread calls apply.
 */
package app.net.file;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import okhttp3.ResponseBody;

public class WriteResultMapper implements Function<ResponseBody, Observable<Boolean>> {

    public final FileDownloadCallback writer;

    public WriteResultMapper(FileDownloadCallback writer) {
        this.writer = writer;
    }

    @Override
    public Observable<Boolean> apply(ResponseBody t) throws Exception {
        boolean success = FileRequest.writeResponseToFile(t, writer.cacheFile);
        return Observable.just(success);
    }

}
