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
  @PublishedApi internal val gson = Gson()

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
   * Missing keys and stored JSON null emit defaultValue (an error when it is null, as a Single
   * carries no null), while stored JSON that fails to parse goes to onError.
   */
  inline fun <reified T> getSettingSingle(key: String, defaultValue: T?): Single<T?> {
    return Single
      .create(object : SingleOnSubscribe<T?> {
        override fun subscribe(emitter: SingleEmitter<T?>) {
          val setting = getSetting(key)
          if (setting != null) {
            try {
              // T is reified, so the TypeToken carries the caller's full type and Gson gives a T.
              emitter.onSuccess(gson.fromJson<T>(setting.value, object :
                TypeToken<T>() {}.type) ?: defaultValue!!)
            } catch (error: Exception) {
              emitter.onError(error)
            }
          } else {
            // An absent row yields the default, as a stored JSON null does.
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
   * Parse failures and stored JSON null give defaultValue instead of an error, so the stream keeps
   * going; with a null defaultValue they end it, as an Observable carries no null.
   */
  inline fun <reified T> observeSetting(key: String, defaultValue: T?): Observable<T?> {
    return observeSetting(key)
      .map { setting ->
        try {
          // T is reified, so complex types come back as T.
          return@map gson.fromJson<T>(setting.value, object :
            TypeToken<T>() {}.type) ?: defaultValue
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

  inline fun <reified T> getSetting(key: String, defaultValue: T?): Single<T?> = getSettingSingle(key, defaultValue)
}
