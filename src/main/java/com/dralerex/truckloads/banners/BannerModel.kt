package com.dralerex.truckloads.banners

import banner.BannerItem
import com.dralerex.truckloads.service.storage.LocalStorage
import com.dralerex.truckloads.service.storage.ViewModelStore2
import com.dralerex.truckloads.service.storage.StorageServiceProvider

class BannerModel(storageService: ViewModelStore2 = StorageServiceProvider.getInstance()) : LocalStorage(storageService) {

    @get:Synchronized
    var lastSyncTimestamp: Long = 0
        set(value) {
            field = value
            // Each assignment persists immediately, so batch updates cause one save per property.
            save()
        }

    @get:Synchronized
    var listBannerCurrentPosition: Int = -1
        set(value) {
            field = value
            save()
        }

    var listBanners: List<BannerItem> = emptyList()

    @Synchronized
    fun reinitializeListBannersCache(banners: List<BannerItem>) {
        // Replaces the cache and resets the position to -1, meaning no banner selected yet.
        this.listBanners = banners
        this.listBannerCurrentPosition = -1
        save()
    }
}
