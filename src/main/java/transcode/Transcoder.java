package transcode;

import load.Options;

import resource.Resource;

/** Turns one kind of resource into another. */
public interface Transcoder {
    Resource copyToBytes(Resource input, Options options);
}
