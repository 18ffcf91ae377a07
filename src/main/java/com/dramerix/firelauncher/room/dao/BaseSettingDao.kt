package com.dramerix.firelauncher.room.dao

import com.google.gson.Gson
import com.google.gson.JsonNull
import com.google.gson.reflect.TypeToken
import com.dramerix.firelauncher.room.entity.Setting
import io.reactivex.Observable
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import io.reactivex.schedulers.Schedulers

/**
 * Keeps one Gson instance for every setting, so reads and writes share the same JSON rules.
 */
abstract class BaseSettingDao : SettingDao {
  private val gson = Gson()

  /**
   * A null value is stored as JSON null, not removed; the write runs on the io scheduler.
   */
  fun putSetting(key: String, value: Any?): Completable {
    return Completable.fromCallable {
      // Serialising with the runtime class keeps subclass fields that the declared type would
      // drop.
      insertSettings(Setting(key, value?.let {
        gson.toJson(
          it,
          it::class.java
        )
      } ?: gson.toJson(JsonNull.INSTANCE)))
    }.subscribeOn(Schedulers.io())
  }

  /**
   * Missing keys emit defaultValue, while stored JSON that fails to parse goes to onError.
   */
  fun <T> getSettingSingle(key: String, defaultValue: T?): Single<T?> {
    return Single
      .create(object : SingleOnSubscribe<T?> {
        override fun subscribe(emitter: SingleEmitter<T?>) {
          val setting = getSetting(key)
          if (setting != null) {
            try {
              // The TypeToken is built in a generic function, so T is erased and Gson may give
              // maps or lists instead of T.
              emitter.onSuccess(gson.fromJson<T>(setting.value, object :
                TypeToken<T>() {}.type)!!)
            } catch (error: Exception) {
              emitter.onError(error)
            }
          } else {
            // Only an absent row yields the default; a stored JSON null yields null.
            emitter.onSuccess(defaultValue!!)
          }
        }
      })
      .subscribeOn(Schedulers.io())
  }

  // The status-bar settings screen reads its switches through this form, which never gives null.
  fun getSetting(key: String, defaultValue: Boolean): Single<Boolean> =
    getSettingSingle<Boolean>(key, defaultValue).map { it ?: defaultValue }

  /**
   * Parse failures here give defaultValue instead of an error, so the stream keeps going.
   */
  fun <T> observeSetting(key: String, defaultValue: T?): Observable<T?> {
    return observeSetting(key)
      .map { setting ->
        try {
          // T is erased here, so complex types may not come back as T.
          return@map gson.fromJson<T>(setting.value, object :
            TypeToken<T>() {}.type)
        } catch (error: Exception) {
          // Swallows the parse error so one bad value does not end the stream.
          return@map defaultValue
        }
      }
      .subscribeOn(Schedulers.io())
  }

  // Switches read their settings through this form, which never gives null.
  fun observeSetting(key: String, defaultValue: Boolean): Observable<Boolean> =
    observeSetting<Boolean>(key, defaultValue).map { it ?: defaultValue }

  fun <T> getSetting(key: String, defaultValue: T?): Single<T?> = getSettingSingle(key, defaultValue)
}
