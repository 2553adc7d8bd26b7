package video;

import android.media.MediaMetadataRetriever;

/** Points a retriever at a video given in some form. */
public interface RetrieverInitializer {
    void setDataSource(MediaMetadataRetriever retriever, Object data);
}
