package vn.com.cyretro.fiveshop.worker.network;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.BufferedSink;

public
class ProgressRequestBody extends RequestBody {

    //region Variable
    private File file;
    private ProgressListener listener;
    //endregion

    //region Constructor
    public
    ProgressRequestBody(File file, ProgressListener listener) {
        this.file = file;
        this.listener = listener;
    }
    //endregion

    //region Override method

    @Override
    public
    long contentLength() throws IOException {
        return file.length();
    }

    @Override
    public
    MediaType contentType() {
        return MediaType.parse("image/*");
    }

    @Override
    public
    void writeTo(BufferedSink sink) throws IOException {
        long fileLength = file.length();
        byte[] buffer = new byte[2048];
        FileInputStream in = new FileInputStream(file);
        long uploaded = 0;

        try {
            int read;
            Handler handler = new Handler(Looper.getMainLooper());

            while ((read = in.read(buffer)) != -1) {
                // Posted before the chunk is counted, so each value covers only earlier chunks. A
                // 5000-byte file posts 0, 40 and 81, and never 100.
                handler.post(new ProgressRunnable(uploaded, fileLength));
                uploaded += read;
                sink.write(buffer, 0, read);
            }
        } finally {
            in.close();
        }
    }
    //endregion

    //region Listener
    public
    interface ProgressListener {
        void onProgress(int progress);
    }
    //endregion

    //region Inner class
    private
    class ProgressRunnable implements Runnable {
        private long bytesRead;
        private long totalBytes;

        public
        ProgressRunnable(long uploaded, long fileLength) {
            this.bytesRead = uploaded;
            this.totalBytes = fileLength;
        }

        @Override
        public
        void run() {
            // The multiplication is done on longs before dividing, so large files do not overflow.
            // An empty file never reaches this point because the loop does not run.
            int progress = (int) (100 * bytesRead / totalBytes);
            // Runs on the main looper's thread, possibly after writeTo has already sent later
            // chunks.
            listener.onProgress(progress);
        }
    }
    //endregion
}
