package hzy.app.osslibrary

/**
 * Progress and result of OSSUploadUtil.uploadOss. Callers override the calls they need.
 */
interface OSSUploadProgressCallback {
    fun onUploading(current: Int, currentSize: String, totalSize: String) {}

    /** fileName: the stored file's name in its folder of the store; filePath: the local file that was sent. */
    fun onSuccess(fileName: String, filePath: String) {}

    fun onFail() {}

    fun uploadError() {}

    fun uploadSucess(imgUrl: String?, imgPath: String) {}
}
