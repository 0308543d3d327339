package helper

/** The name Java callers read `FileActionHelper.state` under; the static field is files.FileActionHelper's. */
class FileActionHelper : files.FileActionHelper()
