package com.brirolio.bsb.model.bean

// OSS身份对象
data class OssBean(val accessKeyId:String, val accessKeySecret:String, val endPoint:String,
                   val bucketName:String, val security:String, val uploadDir:String, val visitUrl:String
)
