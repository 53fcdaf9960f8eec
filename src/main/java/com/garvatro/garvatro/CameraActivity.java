/*
 * Opens the default camera once the CAMERA permission is granted and shows its live preview on a
 * SurfaceView. It then takes four photos one after another. Each shot arrives in onPictureTaken
 * and is handled by setupImageDisplay, which downsamples it, shows a copy rotated 90 degrees in
 * the next thumbnail and stores it as PNG bytes; the counter sira picks the slot. After the fourth
 * shot both capture buttons switch to a done listener that returns the four byte arrays in the
 * result Intent. The camera is opened in onResume through CameraAc and released in onPause, and
 * safeToTakePicture gates each takePicture call.
 */
package com.garvatro.garvatro;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.hardware.Camera.PictureCallback;
import android.hardware.Camera.Size;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceHolder.Callback;
import android.view.SurfaceView;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CameraActivity extends AppCompatActivity implements PictureCallback, Callback {

	private static final String LOG_TAG = "CameraPreviewSample";
	private static final String KEY_IS_CAPTURING = "is_capturing";
	public static final String EXTRA_CAMERA_DATA = "camera_data";
	private static final String CAMERA_PARAM_ORIENTATION = "orientation";
	private static final String CAMERA_PARAM_LANDSCAPE = "landscape";
	private static final String CAMERA_PARAM_PORTRAIT = "portrait";
	private ImageView foto1;
	private ImageView foto2;
	private ImageView foto3;
	private ImageView foto4;
	TextView tekrarcek;
	FloatingActionButton resimcek;

	TextView balonmesaj;
	RelativeLayout balonrelative;
	LinearLayout imagelinear;

	private ImageView buble;
	Bitmap bitmap;
	Bitmap bitmap2;
	Bitmap bitmap3;
	Bitmap bitmap4;
	/**
	 * Slot for the next shot, 1 to 4. After the fourth shot it becomes 6, which no branch of
	 * setupImageDisplay matches; the recapture listener sets it back to 1.
	 */
	private int sira = 1;
	/**
	 * PNG bytes of the downsampled, unrotated shots for slots 1 to 4, returned under the keys BMP
	 * to BMP4.
	 */
	byte[] bytes;
	byte[] bytes2;
	byte[] bytes3;
	byte[] bytes4;

	byte[] bytes5;

	protected List<Size> mPreviewSizeList;
	protected List<Size> mPictureSizeList;
	protected Size mPreviewSize;
	protected Size mPictureSize;
	/**
	 * Set true only after a preview start or after a shot has been processed, and false right
	 * after takePicture.
	 */
	private boolean safeToTakePicture = false;
	private static boolean DEBUGGING = true;

	private Camera mCamera;
	/**
	 * JPEG bytes of the most recent shot, taken from the jpeg callback of takePicture; the done
	 * listener treats null as no photo taken.
	 */
	private byte[] mCameraData;
	/**
	 * Set true in onCreate; it decides whether each camera path starts or restarts the preview.
	 */
	private boolean mIsCapturing;

	private SurfaceView mCameraPreview;
	private Button mCaptureImageButton;
  /**
   * Matched in onRequestPermissionsResult so only this activity's camera request opens the camera.
   */
  private static final int CAMERA_PERMISSION_REQUEST_CODE = 155;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.main_activity_camera);
		foto1 = (ImageView)findViewById(R.id.foto1);
		foto2 = (ImageView)findViewById(R.id.foto2);
		foto3 = (ImageView)findViewById(R.id.foto3);
		foto4 = (ImageView)findViewById(R.id.foto4);
		balonrelative = (RelativeLayout)findViewById(R.id.balonrelative);
		buble = (ImageView)findViewById(R.id.chatBuble);
		tekrarcek = (TextView)findViewById(R.id.tekrarcek);
		balonmesaj = (TextView)findViewById(R.id.balonmesaj);
		resimcek = (FloatingActionButton) findViewById(R.id.resimcek);
		YoYo.with(Techniques.BounceIn).duration(1000).playOn(buble);
		YoYo.with(Techniques.BounceIn).duration(1000).playOn(balonmesaj);
		imagelinear = (LinearLayout)findViewById(R.id.imagelinear);
		// Element 0 of YardFonks.getScreenResolution is the size base W: with W = 1080 the strip
		// and the round button become 216 px, each thumbnail 180 px square and the bubble 360 px
		// square.
		imagelinear.getLayoutParams().width = YardFonks.getScreenResolution(getApplicationContext())[0] / 5 ;
		resimcek.getLayoutParams().width =    YardFonks.getScreenResolution(getApplicationContext())[0] / 5 ;
		resimcek.getLayoutParams().height = resimcek.getLayoutParams().width;
		foto1.getLayoutParams().width =    YardFonks.getScreenResolution(getApplicationContext())[0] / 6 ;
		foto2.getLayoutParams().width =    YardFonks.getScreenResolution(getApplicationContext())[0] / 6 ;
		foto3.getLayoutParams().width =    YardFonks.getScreenResolution(getApplicationContext())[0] / 6 ;
		foto4.getLayoutParams().width =    YardFonks.getScreenResolution(getApplicationContext())[0] / 6 ;
		foto1.getLayoutParams().height = foto1.getLayoutParams().width;
		foto2.getLayoutParams().height = foto1.getLayoutParams().width;
		foto3.getLayoutParams().height = foto1.getLayoutParams().width;
		foto4.getLayoutParams().height = foto1.getLayoutParams().width;

		balonrelative.getLayoutParams().width =    YardFonks.getScreenResolution(this)[0] / 3 ;
		balonrelative.getLayoutParams().height = YardFonks.getScreenResolution(this)[0] / 3 ;

		 mCameraPreview = (SurfaceView) findViewById(R.id.preview_view);
		SurfaceHolder surfaceHolder = this.mCameraPreview.getHolder();
		 // Registering this activity lets surfaceChanged configure and start the preview once the
		 // surface has a size.
		 surfaceHolder.addCallback(this);
		 surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

		 mCaptureImageButton = (Button)findViewById(R.id.capture_image_button);
		 mCaptureImageButton.setOnClickListener(mCaptureImageButtonClickListener);
		// Both capture controls share one listener; setupImageDisplay swaps it for the done
		// listener after the fourth shot.
		resimcek.setOnClickListener(mCaptureImageButtonClickListener);
		mIsCapturing = true;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returns true without inflating any menu items.
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {


		return super.onOptionsItemSelected(item);
	}

	@Override
	public void surfaceCreated(SurfaceHolder surfaceHolder) {
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		// Only acts if CameraAc has already opened the camera; it reapplies orientation and binds
		// the resized surface.
		if (this.mCamera != null) {
			try {
				Camera.Parameters parameters = this.mCamera.getParameters();
				boolean portrait = this.isPortrait();
				parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
				this.configureCameraParameters(parameters, portrait);
				this.mCamera.setPreviewDisplay(holder);
				if (this.mIsCapturing) {
					this.mCamera.startPreview();
					safeToTakePicture = true;
				}
			} catch (IOException e) {
				Toast.makeText(this, "Unable to start camera preview.", Toast.LENGTH_LONG).show();
			}
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
	}

	@Override
	public void onPictureTaken(byte[] data, Camera camera) {
		// takePicture stops the preview, so setupImageDisplay restarts it before decoding this
		// data into the current slot.
		mCameraData = data;
		setupImageDisplay();
	}

	@Override
	protected void onRestoreInstanceState(final Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);

		// If the bundle lacks the flag, capture mode is assumed exactly when no shot data is held.
		mIsCapturing = savedInstanceState.getBoolean(KEY_IS_CAPTURING, mCameraData == null);				
		if (mCameraData != null) {
			setupImageDisplay();
		} else {			
			setupImageCapture();
		}		
	}
  private static final String CAMERA = "android.permission.CAMERA";

  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults) {
    switch (requestCode) {
      case CAMERA_PERMISSION_REQUEST_CODE: {
        Map<String, Integer> perms = new HashMap<String, Integer>();
        // CAMERA is preset so the lookup never returns null. If the result arrays are empty (the
        // dialog was dismissed), the preset value stands and the camera stays closed.
        perms.put(CAMERA, PackageManager.PERMISSION_DENIED);
        for (int i = 0; i < permissions.length; i++) {
          // Each result overwrites the preset entry for its permission, so a granted CAMERA result
          // replaces the denied default.
          perms.put(permissions[i], grantResults[i]);
        }
        if (perms.get(CAMERA) == PackageManager.PERMISSION_GRANTED) {
          // Permission Granted
          CameraAc();
        }
      }
      break;
      default:
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
  }

  public boolean checkPermissionForCamera() {

    // Returns true only for PERMISSION_GRANTED; any other result counts as not granted.
    int result = ContextCompat.checkSelfPermission(this, CAMERA);
    if (result == PackageManager.PERMISSION_GRANTED) {
      return true;
    } else {
      return false;
    }
  }

  public void requestPermissionForCamera() {

    // When a rationale is due, a toast explains the need first; the request is made in both
    // branches.
    if (ActivityCompat.shouldShowRequestPermissionRationale(this, CAMERA)) {
      Toast.makeText(this, R.string.fotoizin, Toast.LENGTH_LONG).show();
      // Provide an additional rationale to the user before asking again.
      ActivityCompat.requestPermissions(this, new String[] { CAMERA }, CAMERA_PERMISSION_REQUEST_CODE);
    } else {
      // Request permission. It's possible this can be auto answered if device policy
      // sets the permission in a given state or the user denied the permission
      // previously and checked "Never ask again".
      ActivityCompat.requestPermissions(this, new String[] { CAMERA }, CAMERA_PERMISSION_REQUEST_CODE);
    }
  }

	protected void onResume() {
		super.onResume();

		// Runtime permission checks apply from Android M; older versions grant CAMERA at install
		// time, so the camera opens directly.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
			if (checkPermissionForCamera()) {
				CameraAc();
			} else {
				requestPermissionForCamera();
			}
		} else {
			CameraAc();
		}
	}

  void CameraAc(){
		// The null check makes repeated calls harmless, from onResume and again from the
		// permission result.
		if (mCamera == null){
			// Open the default i.e. the first rear facing camera.

			try {
				mCamera = Camera.open();

				Camera.Parameters params = mCamera.getParameters();
				boolean portrait = isPortrait();
				params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
				configureCameraParameters(params,portrait);
				mCamera.setPreviewDisplay(mCameraPreview.getHolder());
				if (mIsCapturing) {
					mCamera.startPreview();
					safeToTakePicture = true;
				}
			}catch (Exception e){
				// Any failure while opening or configuring, such as the camera being in use, only
				// shows a toast.
				Toast.makeText(this,"Kamera Açılamadı",Toast.LENGTH_LONG).show();
			}


		}
	}

	@Override
	protected void onPause() {
		super.onPause();

		if (mCamera != null) {
			// Releasing in onPause frees the camera for other apps; nulling the field lets
			// CameraAc reopen it on the next onResume.
			mCamera.release();
			mCamera = null;
		}
	}
	
	private void captureImage(){
		// Both controls stay disabled until the shot is processed; setupImageDisplay enables them
		// again.
		mCaptureImageButton.setText(R.string.lutfenbekleyin);
		mCaptureImageButton.setClickable(false);
		resimcek.setClickable(false);
		try {

			// safeToTakePicture blocks a second takePicture while one is still in progress. It
			// becomes true again only after a preview start in surfaceChanged or CameraAc, or after
			// a shot has been processed below.
			if (mCamera != null && safeToTakePicture) {
				mCamera.takePicture(null, null, this);
				safeToTakePicture = false;
			}else {
				// No open camera or a capture in progress: the label is restored with the current
				// slot number, for example "2. Fotoğrafı Çek", and both controls are enabled
				// again.
				Toast.makeText(this,R.string.hata_aciklama,Toast.LENGTH_LONG).show();
				mCaptureImageButton.setText(sira + ". Fotoğrafı Çek");
				mCaptureImageButton.setClickable(true);
				resimcek.setClickable(true);
			}
    		}catch (NullPointerException e){

    		}
	}

	private void setupImageCapture() {
		// Resets labels and thumbnails to the first-shot state and rebinds the capture listener,
		// undoing the done listener set after the fourth shot.
		mCaptureImageButton.setText("1. Fotoğrafı Çek");
		balonmesaj.setText(R.string.fotocekbalonmesaj1);
		foto1.setImageResource(R.drawable.addimage);
		foto2.setImageResource(R.drawable.addimage);
		foto3.setImageResource(R.drawable.addimage);
		foto4.setImageResource(R.drawable.addimage);
		mCaptureImageButton.setOnClickListener(mCaptureImageButtonClickListener);
		resimcek.setImageResource(R.drawable.ic_kamera);
		resimcek.setOnClickListener(mCaptureImageButtonClickListener);
	}

	private void setupImageDisplay() {
        

		mCaptureImageButton.setClickable(true);
    	
		if (mIsCapturing ) {
			// Restarts the preview that takePicture stopped, so the next shot can be taken.
			mCamera.startPreview();
		}

		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			try {
				Size s = mCamera.getParameters().getPictureSize();

				// Width and height are swapped because the thumbnails show the shot rotated 90
				// degrees. For a 4032x3024 picture, inSampleSize is 3024 / 90 = 33, which
				// BitmapFactory rounds down to 32, giving a 126x94 bitmap.
				int pictureWidth = s.height;
				int pictureHeight = s.width;
				options.inSampleSize = pictureWidth / 90;
			}catch (Exception e){
				e.printStackTrace();
				// If the picture size can't be read, a fixed divisor of 10 is used.
				options.inSampleSize = 10;
			}

		// Each branch decodes the shot, shows a rotated copy, advances sira and updates the
		// prompts. It then stores the unrotated bitmap as PNG; the quality value 50 has no effect
		// on PNG output.
		if (sira==1){
            bitmap = BitmapFactory.decodeByteArray(mCameraData, 0, mCameraData.length, options);

            foto1.setImageBitmap(RotateBitmap(bitmap,90));
            YoYo.with(Techniques.BounceInLeft).duration(1000).playOn(foto1);
            YoYo.with(Techniques.BounceIn).duration(1000).playOn(balonmesaj);
            sira = 2;
            resimcek.setClickable(true);
            mCaptureImageButton.setText("2. Fotoğrafı Çek");
            balonmesaj.setText(R.string.ikincifoto);
            // The recapture control only gets its listener after the first shot.
            tekrarcek.setOnClickListener(mRecaptureImageButtonClickListener);
            ByteArrayOutputStream stream = new ByteArrayOutputStream();

            bitmap.compress(Bitmap.CompressFormat.PNG, 50, stream);

            bytes = stream.toByteArray();
            safeToTakePicture = true;
        }
	else if (sira==2) {
            bitmap2 = BitmapFactory.decodeByteArray(mCameraData, 0, mCameraData.length, options);
            foto2.setImageBitmap(RotateBitmap(bitmap2,90));
            YoYo.with(Techniques.BounceInLeft).duration(1000).playOn(foto2);
            YoYo.with(Techniques.BounceIn).duration(1000).playOn(balonmesaj);
            resimcek.setClickable(true);
            sira = 3;
            balonmesaj.setText(R.string.ucuncufoto);
            mCaptureImageButton.setText("3. Fotoğrafı Çek");
            ByteArrayOutputStream stream = new ByteArrayOutputStream();

            bitmap2.compress(Bitmap.CompressFormat.PNG, 50, stream);
		bytes2 = stream.toByteArray();
            safeToTakePicture = true;
        }
		else if (sira==3){
            bitmap3 = BitmapFactory.decodeByteArray(mCameraData, 0, mCameraData.length, options);


            foto3.setImageBitmap(RotateBitmap(bitmap3,90));
            YoYo.with(Techniques.BounceInLeft).duration(1000).playOn(foto3);
            YoYo.with(Techniques.BounceIn).duration(1000).playOn(balonmesaj);
            resimcek.setClickable(true);
            sira = 4;
            mCaptureImageButton.setText("4. Fotoğrafı Çek");
            balonmesaj.setText(R.string.tabakfoto);
            ByteArrayOutputStream stream = new ByteArrayOutputStream();

            bitmap3.compress(Bitmap.CompressFormat.PNG, 50, stream);
            bytes3 = stream.toByteArray();
            safeToTakePicture = true;
        }
		else if (sira==4){
            Log.e("BURA","tamam");
            bitmap4 = BitmapFactory.decodeByteArray(mCameraData, 0, mCameraData.length, options);
            foto4.setImageBitmap(RotateBitmap(bitmap4,90));
            YoYo.with(Techniques.BounceInLeft).duration(1000).playOn(foto4);
            YoYo.with(Techniques.BounceIn).duration(1000).playOn(balonmesaj);
            resimcek.setClickable(true);
            // 6 matches no branch, so any further callback leaves the four stored shots unchanged.
            sira = 6;
            // From here both controls finish the activity instead of taking another shot.
            mCaptureImageButton.setOnClickListener(mDoneButtonClickListener);
            mCaptureImageButton.setText("Tamam");
            balonmesaj.setText(R.string.fotolartamam);
            resimcek.setImageResource(R.drawable.garvatro_tamam);
            resimcek.setOnClickListener(mDoneButtonClickListener);


            ByteArrayOutputStream stream = new ByteArrayOutputStream();

            bitmap4.compress(Bitmap.CompressFormat.PNG, 50, stream);
            safeToTakePicture = true;
            bytes4 = stream.toByteArray();
        }
			
		}catch (OutOfMemoryError e){
			Log.e("BURA",e.toString());
		}
	}

	private OnClickListener mCaptureImageButtonClickListener = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			captureImage();
		}
	};


	private OnClickListener mRecaptureImageButtonClickListener = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
            // Thumbnails and prompts return to slot 1. Earlier byte arrays are kept until new
            // shots overwrite them.
            setupImageCapture();
            sira = 1;
            tekrarcek.setVisibility(View.INVISIBLE);
			if (mIsCapturing) {
				mCamera.startPreview();
			}
		}
	};
	
	private OnClickListener mDoneButtonClickListener = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// Needs both a taken shot and an open camera; otherwise the result is RESULT_CANCELED
			// with no data.
			if ((mCameraData != null) && (mCamera != null)) {
				// stop the preview and return the photos.
				mCamera.stopPreview();
				
				Intent result = new Intent();
				result.putExtra("BMP", bytes);
				result.putExtra("BMP2", bytes2);
				result.putExtra("BMP3", bytes3);
				result.putExtra("BMP4", bytes4);
				setResult(RESULT_OK, result);
				finish();
			} else {
				setResult(RESULT_CANCELED);
				finish();
			}
		}
	};
	
	protected void configureCameraParameters(Camera.Parameters parameters, boolean portrait) {
		// Before Froyo, orientation is set through the string parameter; from Froyo on, the
		// display orientation is set from the screen rotation.
		if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.FROYO) { 
			if (portrait) {
				parameters.set(CAMERA_PARAM_ORIENTATION, CAMERA_PARAM_PORTRAIT);
			} else {
				parameters.set(CAMERA_PARAM_ORIENTATION, CAMERA_PARAM_LANDSCAPE);
			}
		} else { 
			int angle;
			Display display = this.getWindowManager().getDefaultDisplay();
	        // Maps display rotation to preview rotation: ROTATION_0 gives 90, ROTATION_90 gives 0,
	        // ROTATION_180 gives 270 and ROTATION_270 gives 180.
	        switch (display.getRotation()) {
	            case Surface.ROTATION_0: // This is display orientation
	                angle = 90; // This is camera orientation 
	                break;
	            case Surface.ROTATION_90:
	                angle = 0;
	                break;
	            case Surface.ROTATION_180:
	                angle = 270;
	                break;
	            case Surface.ROTATION_270:
	                angle = 180;
	                break;
	            default:
	                angle = 90;
	                break;
	        }
	        Log.v("Log", "angle: " + angle);
	        this.mCamera.setDisplayOrientation(angle);
		}
		try {
			// Parameters rejected by the device are only logged, so the preview goes on with the
			// camera's previous settings.
			this.mCamera.setParameters(parameters);
		} catch (Exception e) {			
			e.printStackTrace();
		}
	}	
	
	public boolean isPortrait() {
		// Reads the current resource configuration, so the result follows the device as it
		// rotates.
		return (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT);
	}
	
	public static Bitmap RotateBitmap(Bitmap source, float angle){
		Matrix matrix = new Matrix();
		matrix.postRotate(angle);
		// Returns a new rotated bitmap and leaves source unchanged; filtering smooths the result.
		// With 90 degrees, a 126x94 source becomes 94x126.
		return Bitmap.createBitmap(source,0,0,source.getWidth(),source.getHeight(), matrix, true);
	}
}
