package com.selrilix.shops.api

/**
 * 接口响应数据，返回值错误
 */
class ResponseError(val code: String, msg: String = "错误", e: Throwable? = null) : Error(msg, e)
