package hzy.app.networklibrary.util

/**
 * The query that makes the file store (Aliyun OSS) answer a video's address with a still of it: the frame at
 * 1 s, as JPEG. Appended to a video's url, it gives the video's cover picture.
 */
fun getOssVodThumb(): String = "?x-oss-process=video/snapshot,t_1000,f_jpg,m_fast"
