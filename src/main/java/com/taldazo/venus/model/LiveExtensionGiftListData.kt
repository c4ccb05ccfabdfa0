package com.taldazo.venus.model

class LiveExtensionGiftListData
