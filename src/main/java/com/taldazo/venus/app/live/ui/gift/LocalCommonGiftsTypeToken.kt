package com.taldazo.venus.app.live.ui.gift

import com.taldazo.venus.model.LiveGiftData
import com.google.gson.reflect.TypeToken

/**
 * 本地常用礼物列表的 Gson 类型令牌。
 */
class LocalCommonGiftsTypeToken : TypeToken<List<LiveGiftData>>()
