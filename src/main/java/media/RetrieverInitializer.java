package media;

import android.media.MediaMetadataRetriever;

/** Points a retriever at media given in some form. */
public interface RetrieverInitializer {
    void attachDataSource(MediaMetadataRetriever retriever, Object data);
}
