/*
 * Lets a user create a shop on a route passed in the intent: the form collects names, phone,
 * address, a location fix and three type choices, then posts an Outlet built from them. On create,
 * three lookups fetch outlet types, shop types and categories, and each non-empty result fills its
 * spinner and bumps addBtnCounter; the add button shows only once the counter reaches three.
 * Spinner selections copy the chosen item's id into fields that setupOutlet reads. setupLocation
 * checks permission and wires the location tap to getLocation, which starts GPS and network
 * updates that write latitude and longitude into text views until onStop removes them.
 */
package com.pelvania.app.matador_sales.sr.activitis;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.pelvania.app.matador_sales.Network.GenericResponse;
import com.pelvania.app.matador_sales.Network.outlet.Outlet;
import com.pelvania.app.matador_sales.Network.outlet.categories.GETOutletCategoryType;
import com.pelvania.app.matador_sales.Network.outlet.categories.OutletCategoryReceiver;
import com.pelvania.app.matador_sales.Network.outlet.categories.OutletCategoryType;
import com.pelvania.app.matador_sales.Network.outlet.create.CreateOutletResponseReceiver;
import com.pelvania.app.matador_sales.Network.outlet.create.POSTCreateShop;
import com.pelvania.app.matador_sales.Network.outlet.shop.GETShopType;
import com.pelvania.app.matador_sales.Network.outlet.shop.ShopType;
import com.pelvania.app.matador_sales.Network.outlet.shop.ShopTypeReceiver;
import com.pelvania.app.matador_sales.Network.outlet.type.GETOutletType;
import com.pelvania.app.matador_sales.Network.outlet.type.OutletType;
import com.pelvania.app.matador_sales.Network.outlet.type.OutletTypeReceiver;
import com.pelvania.app.matador_sales.Network.route.Route;
import com.pelvania.app.matador_sales.common.constants.Constants;
import com.pelvania.app.matador_sales.common.util.LoggerUtil;
import com.pelvania.app.matador_sales.common.util.ToastUtil;
import com.pelvania.app.matador_sales.sr.adapters.OutletCategoryTypeAdapter;
import com.pelvania.app.matador_sales.sr.adapters.OutletTypeAdapter;
import com.pelvania.app.matador_sales.sr.adapters.ShopTypeAdapter;
import com.pelvania.in_sales.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class AddShopActivity extends AppCompatActivity {

    /**
     * Request code for the permission prompt in setupLocation, matched in
     * onRequestPermissionsResult.
     */
    public static final int LOCATION_REQ_CODE = 10;
    /**
     * Intent extra key under which the caller passes a serializable Route; getIntents reads it.
     */
    public static final String ROUTE="ROUTE";

    /**
     * Its name is shown in the header and its id goes into every outlet built by setupOutlet.
     */
    Route route;

    TextView geoLat, geoLng, routeName;
    EditText outletName, ownerName, ownerMobileNumber,shopAddress;
    LinearLayout location;
    Button addShop;
    Spinner outlettypeSpinner, shoptypeSpinner, categorySpinner;

    /**
     * Hold the items behind each spinner so a selected position can be mapped to an id; a lookup
     * that comes back empty sets its list to null, and that spinner's listener then yields id 0.
     */
    List<OutletType> outletTs;
    List<ShopType> shopTs;
    List<OutletCategoryType> outletCategoryTs;

    /**
     * Counts lookups that returned a non-empty list; checkAddBtn shows the button only at exactly
     * three.
     */
    int addBtnCounter = 0;

    /**
     * Selected ids: 0 until a selection callback sets one, and again after an empty lookup or when
     * nothing is selected.
     */
    int outletTypeId = 0;
    int shopTypeId = 0;
    int categoryId = 0;


    /**
     * Rebuilt by setupOutlet on each click that passes validation, then handed to the create
     * request.
     */
    Outlet outlet;

    /**
     * Created in setupLocation only once a location permission is held; getLocation relies on that
     * and calls setupLocation when it is still null.
     */
    LocationManager locationManager;
    LocationListener locationListener;
    /**
     * Latest fix from either provider; each update overwrites it.
     */
    Location locationVal;
    /**
     * Created together with the manager, shown when updates start and dismissed when a fix
     * arrives.
     */
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_shop);
        outletTs = new ArrayList<>();
        shopTs = new ArrayList<>();
        outletCategoryTs = new ArrayList<>();

        // The route must be read before setupViews, which shows its name straight away.
        getIntents();
        setupViews();
    }

    @Override
    public void onStop() {
        super.onStop();

        /* Remove the locationListener updates when Activity is stopped */
        if(locationManager!=null && locationListener!=null) {
            locationManager.removeUpdates(locationListener);
        }
    }


    public void getIntents(){
        // The caller must supply the ROUTE extra, since setupViews reads route.name immediately
        // afterwards.
        route = (Route)getIntent().getSerializableExtra(ROUTE);
    }

    public void setupViews(){

        // Views must be bound before setupLocation and the lookups, whose callbacks and listeners
        // write into them.
        initializeViews();
        setupLocation();

        // Hidden until all three lookups have returned items; checkAddBtn decides after each one.
        addShop.setVisibility(View.INVISIBLE);

        routeName.setText(route.name);


        /*GET TYPES*/
        OutletTypeReceiver outletTypeReceiver = new OutletTypeReceiver() {
            @Override
            public void onOutletTypeListReceived(List<OutletType> outletTypes) {
                // A non-empty list counts toward the three needed for the add button and becomes
                // the spinner's data; a null or empty list clears the stored list so selections
                // map to id 0.
                if(outletTypes!=null && !outletTypes.isEmpty()){
                    ++addBtnCounter;
                    outletTs = outletTypes;
                    OutletTypeAdapter outletTypeAdapter = new OutletTypeAdapter(AddShopActivity.this, android.R.layout.simple_spinner_dropdown_item, outletTypes);
                    outlettypeSpinner.setAdapter(outletTypeAdapter);
                } else {
                    outletTs = null;
                    ToastUtil.showErrorToast(AddShopActivity.this,"Please Add Outlet Type");
                }
                checkAddBtn();
            }
        };
        GETOutletType getOutletType = new GETOutletType(AddShopActivity.this, outletTypeReceiver);
        // The three requests are started back to back and may answer in any order; the counter
        // only counts successes, so the order does not matter.
        getOutletType.requestOutletTypes();

        ShopTypeReceiver shopTypeReceiver = new ShopTypeReceiver() {
            @Override
            public void onShopTypeListReceived(List<ShopType> shopTypes) {
                // Same rule as the outlet-type callback, for the shop-type spinner.
                if(shopTypes!=null && !shopTypes.isEmpty()){
                    ++addBtnCounter;
                    shopTs = shopTypes;
                    ShopTypeAdapter shopTypeAdapter = new ShopTypeAdapter(AddShopActivity.this, android.R.layout.simple_spinner_dropdown_item, shopTypes);
                    shoptypeSpinner.setAdapter(shopTypeAdapter);
                } else {
                    shopTs = null;
                    ToastUtil.showErrorToast(AddShopActivity.this,"Please Add Shop Type");
                }
                checkAddBtn();
            }
        };
        GETShopType getShopType = new GETShopType(AddShopActivity.this, shopTypeReceiver);
        getShopType.requestShopTypes();

        OutletCategoryReceiver outletCategoryReceiver = new OutletCategoryReceiver() {
            @Override
            public void onCategoryTypeListReceived(List<OutletCategoryType> categoryTypes) {
                // Same rule again, for the category spinner.
                if(categoryTypes!=null && !categoryTypes.isEmpty()) {
                    ++addBtnCounter;
                    outletCategoryTs = categoryTypes;
                    OutletCategoryTypeAdapter outletCategoryTypeAdapter = new OutletCategoryTypeAdapter(AddShopActivity.this, android.R.layout.simple_spinner_dropdown_item, categoryTypes);
                    categorySpinner.setAdapter(outletCategoryTypeAdapter);
                } else {
                    outletCategoryTs = null;
                    ToastUtil.showErrorToast(AddShopActivity.this,"Please Add Outlet Category");
                }
                checkAddBtn();
            }
        };
        GETOutletCategoryType getOutletCategoryType = new GETOutletCategoryType(AddShopActivity.this, outletCategoryReceiver);
        getOutletCategoryType.requestOutletCategoryTypes();

        /*POST SHOP*/

        final CreateOutletResponseReceiver listener = new CreateOutletResponseReceiver() {
            @Override
            public void onResponseReceived(boolean success, JSONObject response) {
                // On success the body is parsed as a GenericResponse, and only a message equal to
                // Constants.SUCCESS shows the confirmation toast and closes the screen; any other
                // message leaves the form open.
                if(success) {
                    Gson gson = new Gson();
                    GenericResponse genericResponse = gson.fromJson(response.toString(), GenericResponse.class);
                    if(genericResponse.message.compareTo(Constants.SUCCESS)==0) {
                        Toast.makeText(AddShopActivity.this,"Added shop "+outletName.getText().toString(), Toast.LENGTH_LONG).show();
                        finish();
                    }
                }
                else{
                    Toast.makeText(AddShopActivity.this, R.string.somethin_went_wrong,Toast.LENGTH_SHORT).show();
                }

            }
        };

        addShop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // validateForm must pass first, because setupOutlet parses the coordinate text as
                // doubles and reads every field.
                if(validateForm()) {
                    setupOutlet();
                    // Each tap that passes validation builds a new Outlet and sends a new create
                    // request.
                    POSTCreateShop postCreateShop = new POSTCreateShop(AddShopActivity.this, outlet, listener);
                    postCreateShop.requestCreateOutlet();
                }
            }
        });
    }

    private void checkAddBtn() {
        LoggerUtil.debug("COUNTER","COUNTER: "+addBtnCounter);
        // Exactly three, one per lookup that returned items.
        if(addBtnCounter==3) {
            addShop.setVisibility(View.VISIBLE);
        }
        else{
            addShop.setVisibility(View.INVISIBLE);
        }
    }

    public void initializeViews() {
        outletName = findViewById(R.id.name);
        ownerName = findViewById(R.id.owner);
        ownerMobileNumber = findViewById(R.id.mobile);
        shopAddress = findViewById(R.id.address);
        geoLat = findViewById(R.id.lat);
        geoLng = findViewById(R.id.lon);
        location = findViewById(R.id.location);
        addShop = findViewById(R.id.add);
        routeName = findViewById(R.id.route);
        outlettypeSpinner = findViewById(R.id.outlettype_spinner);
        shoptypeSpinner = findViewById(R.id.shoptype_spinner);
        categorySpinner = findViewById(R.id.category_spinner);
        /*SET SPINNER LISTENERS*/
        setSpinnerListeners();
    }

    private void setSpinnerListeners() {
        // position indexes the list stored for this spinner, which is the same list its adapter
        // was given.
        outlettypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if(outletTs!=null)
                    outletTypeId = outletTs.get(position).id;
                else
                    outletTypeId = 0;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                outletTypeId = 0;
            }
        });
        shoptypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if(shopTs!=null)
                    shopTypeId = shopTs.get(position).id;
                else
                    shopTypeId = 0;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                shopTypeId = 0;
            }
        });
        categorySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if(outletCategoryTs!=null)
                    categoryId = outletCategoryTs.get(position).id;
                else
                    categoryId = 0;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                categoryId = 0;
            }
        });
    }

    public void setupLocation() {

        // Same view as the location field; the click listener below is attached only when
        // permission is already held.
        LinearLayout locationLayout = findViewById(R.id.location);

        // Proceeds when either fine or coarse permission is held; with neither, it asks for both
        // plus INTERNET on Android M and above and does nothing more below M.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.INTERNET}, LOCATION_REQ_CODE);
            }

        } else {
            /*This method creates the Progress Dialog Helpful to display that the Location is being fetched*/
            setupProgressDialog();

            /* Acquire a reference to the system Location Manager */
            locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

            // Define a listener that responds to location updates
            locationListener = new LocationListener() {
                // Called for fixes from both providers, so the shown coordinates track whichever
                // answered last; the progress dialog is dismissed as soon as one arrives.
                public void onLocationChanged(Location location) {
                    locationVal = location;
                    geoLat.setText(Double.toString(locationVal.getLatitude()));
                    geoLng.setText(Double.toString(locationVal.getLongitude()));
                    /*Dismiss the progress dialog after the location is fetched*/
                    progressDialog.dismiss();


                }

                public void onStatusChanged(String provider, int status, Bundle extras) {
                }

                public void onProviderEnabled(String provider) {
                }

                // Turning a provider off sends the user to the system location settings screen.
                public void onProviderDisabled(String provider) {
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivity(intent);
                }
            };

            locationLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Tapping the location area starts the location updates.
                    getLocation();
                }
            });
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        if (requestCode == LOCATION_REQ_CODE) {
            // Only a grant goes on to getLocation: after a denial, asking again from here would
            // loop, at once when the answer is automatic.
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                getLocation();
            } else {
                Toast.makeText(this, R.string.enable_location, Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Indeterminate because no progress can be measured while waiting for a fix; the dialog is
     * only created here, and getLocation shows it.
     */
    public void setupProgressDialog() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage(getString(R.string.fetchin_location));
    }

    /**
     * Reached from the location tap and from a granted permission result.
     */
    public void getLocation() {
        // Either permission is enough, as in setupLocation: an approximate grant gets coarse fixes.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            /* The manager and listener are only created once permission has been granted */
            if (locationManager == null) {
                // After a first grant the manager, listener and dialog do not exist yet, so
                // setupLocation creates them, and the click listener too, before updates are
                // requested.
                setupLocation();
            }
            // Registers the same listener with both GPS and network providers at a 1000 ms minimum
            // interval and 0 m minimum distance, so whichever delivers first fills the fields.
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 0, locationListener);
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1000, 0, locationListener);
            // Stays up until the first fix reaches onLocationChanged.
            progressDialog.show();
        } else {
            // Without permission, setupLocation asks for it again on Android M and above.
            setupLocation();
            Toast.makeText(this, R.string.enable_location, Toast.LENGTH_LONG).show();
        }

    }
    /**
     * Reads every field into a new Outlet. Double.parseDouble throws on empty text, which is why
     * validateForm checks the latitude field before this runs.
     */
    public void setupOutlet(){
        outlet = new Outlet();
        outlet.name = outletName.getText().toString();
        outlet.ownerName = ownerName.getText().toString();
        outlet.phone = ownerMobileNumber.getText().toString();
        outlet.address = shopAddress.getText().toString();
        outlet.geoLat = Double.parseDouble(geoLat.getText().toString());
        outlet.geoLong = Double.parseDouble(geoLng.getText().toString());
        // Ids come from the spinner listeners and are 0 when nothing was selected.
        outlet.type = outletTypeId;
        outlet.shopType = shopTypeId;
        outlet.category = categoryId;
        outlet.routeId = route.id;
    }

    /**
     * Checks fields in order and stops at the first empty one, marking that field or showing a
     * toast, so one problem is reported per tap; the latitude text stays empty until a fix has
     * arrived.
     */
    public boolean validateForm() {
        if (TextUtils.isEmpty(outletName.getText())) {
            outletName.setError(getString(R.string.enter_shop_name));
            return false;
        }
        else if (TextUtils.isEmpty(ownerName.getText())) {
            ownerName.setError(getString(R.string.enter_owner_name));
            return false;
        }
        else if (TextUtils.isEmpty(ownerMobileNumber.getText())) {
            ownerMobileNumber.setError(getString(R.string.enter_owner_mobile));
            return false;
        }
        else if (TextUtils.isEmpty(shopAddress.getText())) {
            shopAddress.setError(getString(R.string.enter_shop_address));
            return false;
        }
        else if(TextUtils.isEmpty(geoLat.getText().toString())){
            Toast.makeText(this, R.string.click_location_button,Toast.LENGTH_SHORT).show();
            return false;
        }

        else if(TextUtils.isEmpty(geoLat.getText().toString())){
            Toast.makeText(this, R.string.click_location_button,Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * Starts SrMainActivity without finishing this screen.
     */
    public void launchSrMainActivity(){
        startActivity(new Intent(AddShopActivity.this,SrMainActivity.class));
    }

}
