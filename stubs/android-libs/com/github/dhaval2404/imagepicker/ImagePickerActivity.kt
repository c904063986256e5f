// Stand-in for the ImagePicker library (com.github.dhaval2404.imagepicker), not served by any
// registry here: only the members this app calls.
package com.github.dhaval2404.imagepicker

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import androidx.exifinterface.media.ExifInterface
import java.io.File

/**
 * Starts the camera or the gallery, copies the picked image into the cache dir cropped to the
 * asked ratio, and returns RESULT_OK with the file's Uri as data, RESULT_CANCELED, or
 * [ImagePicker.RESULT_ERROR] with a message for [ImagePicker.getError].
 */
class ImagePickerActivity : Activity() {

    private val camera get() = intent.getBooleanExtra(ImagePicker.EXTRA_CAMERA, false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) return
        if (camera && cameraPermissionMissing()) {
            requestPermissions(arrayOf(Manifest.permission.CAMERA), REQUEST_CODE)
        } else {
            pick()
        }
    }

    /**
     * An app whose manifest asks for the camera permission may only start the camera app once
     * that permission is granted.
     */
    private fun cameraPermissionMissing(): Boolean =
        checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED &&
            Manifest.permission.CAMERA in packageManager
                .getPackageInfo(packageName, PackageManager.GET_PERMISSIONS).requestedPermissions.orEmpty()

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (grantResults.firstOrNull() == PackageManager.PERMISSION_GRANTED) {
            pick()
        } else {
            finishWithError("Camera permission denied")
        }
    }

    private fun pick() {
        val source = if (camera) {
            Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        } else {
            Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
        }
        try {
            startActivityForResult(source, REQUEST_CODE)
        } catch (e: Exception) {
            finishWithError(e.message ?: "No app can pick an image")
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != RESULT_OK) {
            setResult(RESULT_CANCELED)
            finish()
            return
        }
        try {
            val file = save(crop(if (camera) cameraBitmap(data) else galleryBitmap(data)))
            setResult(RESULT_OK, Intent().setData(Uri.fromFile(file)))
            finish()
        } catch (e: Exception) {
            finishWithError(e.message ?: "Could not read the image")
        }
    }

    /** The camera app returns a small bitmap in the "data" extra. */
    @Suppress("DEPRECATION")
    private fun cameraBitmap(data: Intent?): Bitmap =
        data?.extras?.get("data") as? Bitmap ?: error("The camera returned no image")

    /** Decodes the picked image, turned upright as its EXIF orientation says. */
    private fun galleryBitmap(data: Intent?): Bitmap {
        val uri = data?.data ?: error("No image was picked")
        val bitmap = contentResolver.openInputStream(uri)!!.use { BitmapFactory.decodeStream(it) }
            ?: error("The picked file is not an image")
        val orientation = contentResolver.openInputStream(uri)!!.use {
            ExifInterface(it).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
        }
        val degrees = when (orientation) {
            ExifInterface.ORIENTATION_ROTATE_90 -> 90f
            ExifInterface.ORIENTATION_ROTATE_180 -> 180f
            ExifInterface.ORIENTATION_ROTATE_270 -> 270f
            else -> return bitmap
        }
        val matrix = Matrix().apply { postRotate(degrees) }
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
    }

    /** Keeps the centre of [bitmap] at the asked ratio; no ratio keeps it whole. */
    private fun crop(bitmap: Bitmap): Bitmap {
        val x = intent.getFloatExtra(ImagePicker.EXTRA_CROP_X, 0f)
        val y = intent.getFloatExtra(ImagePicker.EXTRA_CROP_Y, 0f)
        if (x <= 0f || y <= 0f) return bitmap
        var width = bitmap.width
        var height = bitmap.height
        if (width * y > height * x) width = (height * x / y).toInt() else height = (width * y / x).toInt()
        return Bitmap.createBitmap(bitmap, (bitmap.width - width) / 2, (bitmap.height - height) / 2, width, height)
    }

    private fun save(bitmap: Bitmap): File {
        val dir = File(cacheDir, "image_picker").apply { mkdirs() }
        val file = File(dir, "IMG_${System.currentTimeMillis()}.jpg")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        return file
    }

    private fun finishWithError(message: String) {
        setResult(ImagePicker.RESULT_ERROR, Intent().putExtra(ImagePicker.EXTRA_ERROR, message))
        finish()
    }

    private companion object {
        const val REQUEST_CODE = 1
    }
}
