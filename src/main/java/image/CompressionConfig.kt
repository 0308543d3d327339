package image

/** The compression builder under the name CompressOptionsBlock uses. */
typealias CompressionConfig = app.image.ImageCompressBuilder
