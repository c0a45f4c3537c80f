/*
 * Holds a camera's current password and its list of old passwords, and converts itself to and from
 * JSON with Gson.
 */
package com.brisazo.data.model

import androidx.annotation.Keep
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Keep
data class CameraAccess(
    @SerializedName("currentPassword") val mainRestPassword: String,
    @SerializedName("oldPasswordList") val oldRestPasswordList: List<String>
) : Serializable {
    /**
     * True when either the current password is blank or the old list has no entries, not only when
     * both are.
     */
    fun isPasswordsSetEmpty() = mainRestPassword.isEmpty() || oldRestPasswordList.isEmpty()

    fun toJson(): String = Gson().toJson(this)

    companion object {
        fun parseToCameraAccessFromJson(string: String): CameraAccess =
            Gson().fromJson(string, CameraAccess::class.java)
    }

}
