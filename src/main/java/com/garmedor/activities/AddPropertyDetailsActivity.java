/*
 * Runs a three-step form for adding a property listing and sends it to the server in two chained
 * requests. The first panel collects title, description, state, city and pincode. The second
 * collects project name, type, purpose, price, address and build year. The third is the last panel
 * shown before saving. Each Next button validates its own panel before swapping visibility, and
 * back navigation reverses those swaps. Spinner listeners write their choices straight into shared
 * string fields, while text fields are read again at each step. Save validates everything and
 * posts the property fields, then posts the selected images only after the server reports success;
 * that second success returns RESULT_OK and closes the screen.
 */
package com.garmedor.activities;

import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.loopj.android.http.RequestParams;
import com.yanzhenjie.album.AlbumLoader;

import com.garmedor.R;
import com.garmedor.adapter.SelectedPhotoAdapter;
import com.garmedor.api.ConfiguredApiClientFactory;
import com.garmedor.config.ApiConfig;
import com.garmedor.config.AppPreferences;
import com.garmedor.config.DatabaseHelper;
import com.garmedor.util.AppUtils;
import com.garmedor.util.Logger;
import com.garmedor.model.ApiResponse;
import com.garmedor.model.CityResponse;
import com.garmedor.model.PropertyTypeListResponse;
import com.garmedor.model.StateResponse;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;
import com.whiteelephant.monthpicker.MonthPickerDialog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddPropertyDetailsActivity extends AppCompatActivity {

    private AppCompatTextView nextButton;
    /**
     * Text inputs read by the Next handlers and read again by Save, so later edits on an earlier
     * panel still reach the request.
     */
    private AppCompatEditText titleEditText, dateEditText, pincodeEditText, descriptionEditText, projectNameEditText, priceEditText, addressEditText;
    private AppCompatTextView saveButton, nextButtonSecond;
    /**
     * Only one of these three panels is visible at a time; onCreate, both Next handlers and
     * onBackPressed keep that rule by setting all three visibilities together.
     */
    private LinearLayoutCompat personalDetailsLayout, projectLayout, imagesLayout;
    private AppCompatCheckBox gardenCheckBox, gasConnectionCheckBox, gymCheckBox, separateParkingCheckBox, swimmingPoolCheckBox;
    /**
     * Display lists backing the spinners. Listeners index into them by position, so each must hold
     * the same items, in the same order, as its spinner's adapter.
     */
    List<String> stateNames = new ArrayList<>();
    List<String> cityNames = new ArrayList<>();
    List<String> projectTypeNames = new ArrayList<>();
    List<String> projectForNames = new ArrayList<>();
    private Toolbar toolbar;
    /**
     * Rebuilt on each picker result; the removal callback uses this field to refresh the displayed
     * strip.
     */
    private SelectedPhotoAdapter imageAdapter;
    /**
     * Form values sent to the server. An empty string means not yet set, and the Next and Save
     * checks test for it. state, city, propertyType and propertyFor are filled only by spinner
     * listeners. country is assigned only here, so every submission sends India.
     */
    String userId = "", title ="", description ="", projectName ="", propertyType ="", propertyFor ="", price ="", address ="", country = "India",state ="", city ="", buildDate="", features = "", pincode = "";
    /**
     * Supplies the stored user profile, whose user id is used for the property type request and at
     * save time.
     */
    private DatabaseHelper session;
    private AppPreferences prefManager;
    /**
     * Paths of chosen photos in pick order; a path's index decides which upload field carries its
     * file.
     */
    private ArrayList<String> imagePaths = new ArrayList<>();
    /**
     * remainingImages is kept equal to maxImages minus the number of chosen paths and caps the
     * next picker session; with two chosen, the picker opens allowing three.
     */
    int maxImages = 5, remainingImages = 5;
    RecyclerView selectedImageRecyclerView;
    /**
     * -1 means nothing has been picked yet; selectedMonth is stored one-based.
     */
    private int selectedYear = -1, selectedMonth= -1;

    /**
     * Returns false as soon as any chosen path cannot be read. An empty list yields true, so
     * callers must check emptiness separately, as the Save handler does just before calling this.
     */
    private boolean imagesReadable() {
        for (String path : imagePaths) {
            if (!new File(path).canRead())
                return false;
        }
        return true;
    }

    /**
     * Second request of the save sequence, started only from submitProperty's success branch.
     * Sends the user id, device id and title again, together with up to five image files as
     * multipart fields.
     */
    private void uploadImages() {
        com.loopj.android.http.AsyncHttpClient client = new com.loopj.android.http.AsyncHttpClient();
        // Timeout in milliseconds; both posts in this class use the same value.
        client.setTimeout(99000);
        RequestParams params = new RequestParams();

        params.add("UserId", userId);
        params.add("DeviceId", AppUtils.getDeviceId());
        params.add("Title", title);
        // each selected image goes in its own numbered field, up to five
        for (int i =0; i < imagePaths.size(); i++){
            try {
                // Index 0 maps to MyPath, 1 to MyPath2 and so on up to index 4 and MyPath5; a path
                // at index five or above matches no branch and is not sent.
                if (i == 0)
                    params.put("MyPath", new File(imagePaths.get(i)));
                else if (i == 1)
                    params.put("MyPath2", new File(imagePaths.get(i)));
                else if (i == 2)
                    params.put("MyPath3", new File(imagePaths.get(i)));
                else if (i == 3)
                    params.put("MyPath4", new File(imagePaths.get(i)));
                else if (i == 4)
                    params.put("MyPath5", new File(imagePaths.get(i)));
            } catch (FileNotFoundException e) {
                // A file that cannot be opened here is logged and left out, and the request still
                // goes out with the remaining files.
                e.printStackTrace();
            }
        }

        client.post(getApplicationContext(), ApiConfig.apiBaseUrl + "PortfolioDoctor/AddPropertyImages", params, new com.loopj.android.http.AsyncHttpResponseHandler() {

            @Override
            public void onStart() {
                super.onStart();
                // Shows the progress dialog for the image post; the property post did not hide it
                // when it finished.
                AppUtils.showProgressDialog(AddPropertyDetailsActivity.this, false);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Unlike the property post, this request closes the dialog when it ends, whatever
                // the outcome.
                AppUtils.hideProgressDialog();
            }

            @Override
            public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, byte[] responseBody) {
                String str = null;
                try {
                    // The body is decoded as UTF-8 and mapped by Gson onto ApiResponse. Its status
                    // is compared with success ignoring case, and msg is shown in both branches.
                    str = new String(responseBody, "UTF-8");
                    Logger.log("AddPropertyDetails", "str:" + str);
                    com.google.gson.Gson gson = new com.google.gson.Gson();
                    ApiResponse jsonResp = gson.fromJson(str, ApiResponse.class);
                    if (jsonResp.status.equalsIgnoreCase("success")) {
                        Toast.makeText(getApplicationContext(), jsonResp.msg, Toast.LENGTH_SHORT).show();
                        // RESULT_OK reports to the calling screen that both the property and its
                        // images were accepted; finish then closes this form.
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        // On a non-success status the form stays open with the server message. The
                        // property record stored by the first request is not withdrawn here.
                        Toast.makeText(getApplicationContext(), jsonResp.msg, Toast.LENGTH_SHORT).show();
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, byte[] responseBody, Throwable error) {
                // Shows the library's error text. The hide call repeats the one in onFinish.
                Toast.makeText(getApplicationContext(), error.getMessage(), Toast.LENGTH_SHORT).show();
                AppUtils.hideProgressDialog();
            }
        });
    }

    /**
     * First request of the save sequence. Posts every text and spinner value as form fields to
     * AddProperty and hands over to uploadImages on success. Callers must have filled and
     * validated all fields first, as the Save handler does.
     */
    private void submitProperty() {
        com.loopj.android.http.AsyncHttpClient client = new com.loopj.android.http.AsyncHttpClient();
        client.setTimeout(99000);
        RequestParams params = new RequestParams();

        params.add("UserId", userId);
        params.add("DeviceId", AppUtils.getDeviceId());
        params.add("Title", title);
        params.add("Description", description);
        params.add("ProjectName", projectName);
        params.add("PropertyType", propertyType);
        params.add("PropertyFor", propertyFor);
        params.add("Price", price);
        params.add("Address", address);
        params.add("Country", country);
        params.add("State", state);
        params.add("City", city);
        params.add("Pincode", pincode);
        params.add("BuildDate", buildDate);
        // features is sent as the Save handler built it: a comma-joined list with a trailing
        // comma.
        params.add("Features", features);

        client.post(getApplicationContext(), ApiConfig.apiBaseUrl + "PortfolioDoctor/AddProperty", params, new com.loopj.android.http.AsyncHttpResponseHandler() {

            @Override
            public void onStart() {
                super.onStart();
                AppUtils.showProgressDialog(AddPropertyDetailsActivity.this, false);
            }

            @Override
            public void onFinish() {
                // Does not hide the progress dialog, so it stays visible while the image post
                // starts. The non-success and failure branches below close it instead.
                super.onFinish();
            }

            @Override
            public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, byte[] responseBody) {
                String str = null;
                try {
                    str = new String(responseBody, "UTF-8");
                    Logger.log("AddPropertyDetails", "str:" + str);
                    com.google.gson.Gson gson = new com.google.gson.Gson();
                    ApiResponse jsonResp = gson.fromJson(str, ApiResponse.class);
                    if (jsonResp.status.equalsIgnoreCase("success")) {
                        // Images go out only after the property is accepted, so a rejected
                        // property never triggers an image upload.
                        uploadImages();
                    } else {
                        AppUtils.hideProgressDialog();
                        Toast.makeText(getApplicationContext(), jsonResp.msg, Toast.LENGTH_SHORT).show();
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, byte[] responseBody, Throwable error) {
                // Network or HTTP failure: shows the library message and closes the dialog left
                // open by onFinish.
                Toast.makeText(getApplicationContext(), error.getMessage(), Toast.LENGTH_SHORT).show();
                AppUtils.hideProgressDialog();
            }
        });
    }

    /**
     * Fetches cities for a state and rebuilds the city spinner. The state listener passes the
     * selected state's name, not a numeric id. Each successful call replaces cityNames and the
     * adapter, so the previous state's cities disappear.
     */
    private void loadCities(String StateID) {
        AppUtils.showProgressDialog(this, false);
        Call<CityResponse> call = ConfiguredApiClientFactory.createApi().CityList(StateID);
        call.enqueue(new Callback<CityResponse>() {
            @Override
            public void onFailure(Call<CityResponse> call, Throwable t) {
                Logger.log("onFailure", t.getMessage());
                AppUtils.hideProgressDialog();
            }

            @Override
            public void onResponse(Call<CityResponse> call, Response<CityResponse> response) {
                // Hidden before parsing so the dialog closes even when the body is null or an
                // exception is caught below.
                AppUtils.hideProgressDialog();
                try {
                    final CityResponse cityResponse = response.body();
                    // A null body, null status or non-success status leaves the city spinner as it
                    // was.
                    if (cityResponse != null && cityResponse.getStatus() != null && cityResponse.getStatus().equalsIgnoreCase("success")) {
                        List<CityResponse.City> dataList = new ArrayList<>();
                        dataList.addAll(cityResponse.getCityList());
                        // Cleared before refilling so names from an earlier state do not mix in;
                        // the new adapter wraps this same list, which the listener indexes.
                        cityNames.clear();
                        for (int i = 0; i < dataList.size(); i++) {
                            cityNames.add(dataList.get(i).getCity());
                        }
                        cityAdapter = new ArrayAdapter<String>(AddPropertyDetailsActivity.this, android.R.layout.simple_list_item_1, cityNames);
                        cityAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        citySpinner.setAdapter(cityAdapter);
                        citySpinner.setPrompt("Select City");
                        citySpinner.setTitle("Select City");
                        citySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                Logger.log("AddPropertyDetails", "City :" + cityNames.get(position));
                                // Only this listener sets city; the first Next step and Save both
                                // refuse to continue while it is empty.
                                city = cityNames.get(position);
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {

                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Assigned in onCreate before any setup or load method writes adapters and listeners into
     * them.
     */
    private SearchableSpinner stateSpinner, citySpinner, projectTypeSpinner, projectForSpinner;
    private ArrayAdapter<String> stateAdapter, projectTypeAdapter, projectForAdapter, cityAdapter;

    /**
     * Fills the purpose spinner from two fixed choices with no server call; selecting one stores
     * it in propertyFor.
     */
    private void setupProjectFor() {
        // A fresh list replaces the field, and the listener reads the field, so it indexes this
        // same list.
        projectForNames = new ArrayList<>();

        projectForNames.add("Rent");
        projectForNames.add("Sell");

        projectForAdapter = new ArrayAdapter<String>(AddPropertyDetailsActivity.this, android.R.layout.simple_list_item_1, projectForNames);
        projectForAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        projectForSpinner.setAdapter(projectForAdapter);
        projectForSpinner.setPrompt("Select Project For");
        projectForSpinner.setTitle("Select  Project For");
        projectForSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Logger.log("AddPropertyDetails", "Project For :" + projectForNames.get(position));
                propertyFor = projectForNames.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Requests the property type list for the signed-in user and this device, then binds the names
     * to the type spinner. Needs session to be set first, which onCreate does before calling it.
     */
    private void loadPropertyTypes() {
        AppUtils.showProgressDialog(this, false);
        Call<PropertyTypeListResponse> call = ConfiguredApiClientFactory.createApi().PropertyTypeList(session.getUserProfile().getUserId(), AppUtils.getDeviceId());
        call.enqueue(new retrofit2.Callback<PropertyTypeListResponse>() {
            @Override
            public void onFailure(Call<PropertyTypeListResponse> call, Throwable t) {
                Logger.log("onFailure", t.getMessage());
                AppUtils.hideProgressDialog();
            }

            @Override
            public void onResponse(Call<PropertyTypeListResponse> call, Response<PropertyTypeListResponse> response) {
                try {
                    final PropertyTypeListResponse list = response.body();
                    // A missing body or non-success status leaves the type spinner empty, so
                    // propertyType stays empty and the second step cannot pass.
                    if (list != null && list.getStatus() != null && list.getStatus().equalsIgnoreCase("success")) {
                        List<PropertyTypeListResponse.Project> dataList = new ArrayList<>();
                        dataList.addAll(list.getProjectList());
                        projectTypeNames.clear();
                        for (int i = 0; i < dataList.size(); i++) {
                            // Each entry's product name is both the spinner label and the value
                            // stored in propertyType.
                            projectTypeNames.add(dataList.get(i).getProductName());
                        }
                        projectTypeAdapter = new ArrayAdapter<String>(AddPropertyDetailsActivity.this, android.R.layout.simple_list_item_1, projectTypeNames);
                        projectTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        projectTypeSpinner.setAdapter(projectTypeAdapter);
                        projectTypeSpinner.setPrompt("Select Project Type");
                        projectTypeSpinner.setTitle("Select  Project Type");
                        projectTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                Logger.log("AddPropertyDetails", "ProjectType :" + projectTypeNames.get(position));
                                propertyType = projectTypeNames.get(position);
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {

                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Requests the state list and binds the state names to the state spinner. It shows no dialog
     * itself, yet both callbacks hide the shared progress dialog.
     */
    private void loadStates() {
        Call<StateResponse> call = ConfiguredApiClientFactory.createApi().StateList();
        call.enqueue(new Callback<StateResponse>() {
            @Override
            public void onFailure(Call<StateResponse> call, Throwable t) {
                Logger.log("onFailure", t.getMessage());
                AppUtils.hideProgressDialog();
            }

            @Override
            public void onResponse(Call<StateResponse> call, Response<StateResponse> response) {
                try {
                    AppUtils.hideProgressDialog();
                    // This local named country holds the state response and hides the country
                    // field inside this method; the field itself is not touched.
                    final StateResponse country = response.body();
                    if (country != null && country.getStatus() != null && country.getStatus().equalsIgnoreCase("success")) {
                        List<StateResponse.State> dataList = new ArrayList<>();
                        dataList.addAll(country.getStateList());
                        stateNames.clear();
                        for (int i = 0; i < dataList.size(); i++) {
                            stateNames.add(dataList.get(i).getStateName());
                        }
                        stateAdapter = new ArrayAdapter<String>(AddPropertyDetailsActivity.this, android.R.layout.simple_list_item_1, stateNames);
                        stateAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        stateSpinner.setAdapter(stateAdapter);
                        stateSpinner.setPrompt("Select State");
                        stateSpinner.setTitle("Select State");
                        stateSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                Logger.log("AddPropertyDetails", "State :" + stateNames.get(position));
                                state = stateNames.get(position);
                                // Choosing a state sets state and reloads cities for that name;
                                // this is the only path by which the city spinner gets data.
                                loadCities(stateNames.get(position));
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {

                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Installs the toolbar as action bar with an up arrow; taps on that arrow reach onBackPressed
     * through onOptionsItemSelected.
     */
    private void setupToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Add Property Details");
    }
    /**
     * Opens a year-only picker seeded with the last choice, or with the current year and month
     * when nothing has been picked.
     */
    private void showMonthPicker() {

        Calendar cal = Calendar.getInstance();

        // The lambda's parameters share names with the fields, so the fields are reached through
        // this. The picker month arrives zero-based; an index of 0 is stored as selectedMonth 1.
        MonthPickerDialog.Builder builder = new MonthPickerDialog.Builder(this, (selectedMonth, selectedYear) -> {
            Log.e("TAG", "startYearDatePicker: " + selectedYear);
            this.selectedYear = selectedYear;
            this.selectedMonth = 1 + selectedMonth;
            // Only the year is written to the text field, and that text later becomes buildDate.
            dateEditText.setText(selectedYear+"");
            String startDate = selectedYear+"";
        },
                this.selectedYear != -1 ? this.selectedYear : cal.get(Calendar.YEAR), // default year
                this.selectedMonth != -1 ? this.selectedMonth - 1 : cal.get(Calendar.MONTH) // default month
        );
        // Highlights the same year the picker opens on.
        builder.setActivatedYear(this.selectedYear != -1 ? this.selectedYear : cal.get(Calendar.YEAR));
        builder.setTitle("Select Year");
        // Restricts the dialog to a year choice; the month passed to the callback is whatever the
        // dialog holds.
        builder.showYearOnly();
        builder.build().show();
    }

    /**
     * Image loader for the album picker. Both overloads end in Glide loading a file path into the
     * view; the AlbumFile overload only forwards its path.
     */
    public class ImageLoader implements AlbumLoader  {

        @Override
        public void load(ImageView imageView, com.yanzhenjie.album.AlbumFile imageFile) {
            load(imageView, imageFile.getPath());
        }

        @Override
        public void load(ImageView imageView, String imagePath) {
            com.bumptech.glide.Glide.with(imageView.getContext()).load(imagePath).into(imageView);
        }
    }
    /**
     * Opens the multi-select photo picker capped at remainingImages and appends the chosen paths.
     * The album library is initialized with ImageLoader on every call, before the picker is built.
     * The view argument is not used.
     */
    public void SelectImages(View view) {
        com.yanzhenjie.album.AlbumConfig.Builder start = com.yanzhenjie.album.AlbumConfig.newBuilder(this);
        start.setAlbumLoader(new ImageLoader());
        com.yanzhenjie.album.Album.initialize(start.build());

        com.yanzhenjie.album.api.ImageMultipleWrapper ef = com.yanzhenjie.album.Album.image(this).multipleChoice();
        ef.camera(false);
        ef.columnCount(4);
        // The cap is how many more images fit; with three already chosen, only two more may be
        // picked.
        ef.selectCount(remainingImages);


        ef.onResult(new com.yanzhenjie.album.Action<ArrayList<com.yanzhenjie.album.AlbumFile>>() {
            @Override
            public void onAction(ArrayList<com.yanzhenjie.album.AlbumFile> mediaFiles) {
                for(int i = 0; i < mediaFiles.size(); i++){
                    // New picks are appended, so earlier choices survive another visit to the
                    // picker.
                    imagePaths.add(mediaFiles.get(i).getPath());
                }
                remainingImages = maxImages - imagePaths.size();

                selectedImageRecyclerView.setHasFixedSize(true);
                LinearLayoutManager gridLayoutManager = new LinearLayoutManager(AddPropertyDetailsActivity.this, LinearLayoutManager.HORIZONTAL, false);
                selectedImageRecyclerView.setLayoutManager(gridLayoutManager);
                // A new adapter is bound on each result, but it wraps imagePaths itself, so
                // removing through it edits the list that Save and uploadImages read.
                imageAdapter = new SelectedPhotoAdapter(imagePaths, new SelectedPhotoAdapter.OnPhotoClickListener() {
                    @Override
                    public void onPhotoClick(String photo) {

                        // Removes the first path equal to the tapped one, refreshes the strip,
                        // hides it when empty and frees a slot; with five chosen, one tap brings
                        // remainingImages back to one.
                        imagePaths.remove(photo);
                        imageAdapter.notifyDataSetChanged();
                        if (imagePaths.size() == 0) {
                            selectedImageRecyclerView.setVisibility(View.GONE);
                        }
                        remainingImages = maxImages - imagePaths.size();
                    }
                });
                selectedImageRecyclerView.setAdapter(imageAdapter);
                selectedImageRecyclerView.setVisibility(View.VISIBLE);
            }

        });

        // Cancelling the picker leaves the chosen images and the cap unchanged.
        ef.onCancel(new com.yanzhenjie.album.Action<String>() {
            @Override
            public void onAction(String error) {

            }
        });

        ef.start();
    }
    /**
     * Walks back one panel: from the second to the first and from the third to the second. The
     * screen closes only from the first panel. Entered text and selections are kept when stepping
     * back.
     */
    @Override
    public void onBackPressed() {
        if (projectLayout.getVisibility() == View.VISIBLE){
            personalDetailsLayout.setVisibility(View.VISIBLE);
            projectLayout.setVisibility(View.GONE);
            imagesLayout.setVisibility(View.GONE);

        }else if (imagesLayout.getVisibility() == View.VISIBLE){
            personalDetailsLayout.setVisibility(View.GONE);
            projectLayout.setVisibility(View.VISIBLE);
            imagesLayout.setVisibility(View.GONE);
        }else {
            super.onBackPressed();
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Binds the views, shows only the first panel, wires the year field and the three buttons,
        // then starts the spinner loads. The spinner fields must be assigned before
        // setupProjectFor, loadPropertyTypes and loadStates run, because those methods write into
        // them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_property_details);

        setupToolbar();
        // session must exist before loadPropertyTypes runs, because that request reads the user id
        // from it.
        session = new DatabaseHelper(getApplicationContext());
        prefManager = new AppPreferences(getApplicationContext());

        selectedImageRecyclerView = findViewById(R.id.selectedImageRV);
        titleEditText = (AppCompatEditText) findViewById(R.id.edTitle);
        dateEditText = (AppCompatEditText) findViewById(R.id.ed_date);
        pincodeEditText = (AppCompatEditText) findViewById(R.id.edPincode);
        descriptionEditText = (AppCompatEditText) findViewById(R.id.edDescription);
        projectNameEditText = (AppCompatEditText) findViewById(R.id.edProjectName);
        priceEditText = (AppCompatEditText) findViewById(R.id.edPropertyPrice);
        addressEditText = (AppCompatEditText) findViewById(R.id.edPropertyAddress);
        saveButton = (AppCompatTextView) findViewById(R.id.txtSave);
        nextButton = (AppCompatTextView) findViewById(R.id.txtNext);
        nextButtonSecond = (AppCompatTextView) findViewById(R.id.txtNext1);
        personalDetailsLayout = (LinearLayoutCompat) findViewById(R.id.ll1);
        projectLayout = (LinearLayoutCompat) findViewById(R.id.ll2);
        imagesLayout = (LinearLayoutCompat) findViewById(R.id.ll3);

        // The form starts on the first panel only.
        projectLayout.setVisibility(View.GONE);
        imagesLayout.setVisibility(View.GONE);
        gasConnectionCheckBox = (AppCompatCheckBox) findViewById(R.id.cbGasConnection);
        gymCheckBox = (AppCompatCheckBox) findViewById(R.id.cbGym);
        gardenCheckBox = (AppCompatCheckBox) findViewById(R.id.cbGarden);
        swimmingPoolCheckBox = (AppCompatCheckBox) findViewById(R.id.cbSwimmingPool);
        separateParkingCheckBox = (AppCompatCheckBox) findViewById(R.id.cbSeperateParking);

        stateSpinner = (SearchableSpinner) findViewById(R.id.spState);
        citySpinner = (SearchableSpinner) findViewById(R.id.spCity);
        SearchableSpinner projectNameSpinner = (SearchableSpinner) findViewById(R.id.spProjectName);
        projectTypeSpinner = (SearchableSpinner) findViewById(R.id.spProjectType);
        projectForSpinner = (SearchableSpinner) findViewById(R.id.spProjectFor);

        dateEditText = (AppCompatEditText) findViewById(R.id.ed_date);
        // Tapping the build-year field opens the year picker.
        dateEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showMonthPicker();
            }
        });
        // First step: reads title, description and pincode, then checks them together with the
        // spinner-filled state and city in form order. Only the first problem is reported;
        // otherwise the second panel is shown. The pincode must be exactly six characters, so a
        // five-character entry stops here.
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                title = titleEditText.getText().toString().trim();
                description = descriptionEditText.getText().toString().trim();
                pincode = pincodeEditText.getText().toString().trim();
                if (title.isEmpty()){
                    Toast.makeText(getApplicationContext(), "Please Enter Title", Toast.LENGTH_SHORT).show();
                }else if (description.isEmpty()){
                    Toast.makeText(getApplicationContext(), "Please Enter Description", Toast.LENGTH_SHORT).show();
                }else if (state.isEmpty()) {
                    Toast.makeText(getApplicationContext(), "Please Enter State", Toast.LENGTH_SHORT).show();
                }else if (city.isEmpty()) {
                    Toast.makeText(getApplicationContext(), "Please Enter City", Toast.LENGTH_SHORT).show();
                }else if (pincode.isEmpty()) {
                    Toast.makeText(getApplicationContext(), "Please Enter Pincode", Toast.LENGTH_SHORT).show();
                }else if (pincode.length() != 6) {
                    Toast.makeText(getApplicationContext(), "Please Enter Valid Pincode", Toast.LENGTH_SHORT).show();
                }else {
                    personalDetailsLayout.setVisibility(View.GONE);
                    projectLayout.setVisibility(View.VISIBLE);
                    imagesLayout.setVisibility(View.GONE);
                }
            }
        });
        // Second step: the same pattern for project name, type, purpose, price, address and build
        // year, then moves to the image panel.
        nextButtonSecond.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                projectName = projectNameEditText.getText().toString().trim();
                price = priceEditText.getText().toString().trim();
                address = addressEditText.getText().toString().trim();
                buildDate = dateEditText.getText().toString().trim();

                if (projectName.isEmpty()){
                    Toast.makeText(getApplicationContext(), "Please Enter Project Name", Toast.LENGTH_SHORT).show();
                }else if (propertyType.isEmpty()){
                    Toast.makeText(getApplicationContext(), "Please Enter Project Type", Toast.LENGTH_SHORT).show();
                }else if (propertyFor.isEmpty()){
                    Toast.makeText(getApplicationContext(), "Please Enter Project For", Toast.LENGTH_SHORT).show();
                }else if (price.isEmpty()){
                    Toast.makeText(getApplicationContext(), "Please Enter Price", Toast.LENGTH_SHORT).show();
                }else if (address.isEmpty()){
                    Toast.makeText(getApplicationContext(), "Please Enter Address", Toast.LENGTH_SHORT).show();
                }else if (buildDate.isEmpty()){
                    Toast.makeText(getApplicationContext(), "Please Enter Build Year", Toast.LENGTH_SHORT).show();
                }else {
                    personalDetailsLayout.setVisibility(View.GONE);
                    projectLayout.setVisibility(View.GONE);
                    imagesLayout.setVisibility(View.VISIBLE);
                }
            }
        });
        // Save re-reads every text field because it may have changed after the Next checks. It
        // then repeats all earlier checks, adds features, images and readability, and posts only
        // when every check passes.
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The user id comes from the stored profile at save time.
                userId = session.getUserProfile().getUserId();
                title = titleEditText.getText().toString().trim();
                description = descriptionEditText.getText().toString().trim();
                projectName = projectNameEditText.getText().toString().trim();
                price = priceEditText.getText().toString().trim();
                address = addressEditText.getText().toString().trim();
                buildDate = dateEditText.getText().toString().trim();
                pincode = pincodeEditText.getText().toString().trim();

                // Reset first so a repeated tap does not append to the previous list. Checked
                // boxes are joined in a fixed order, each followed by a comma; garden and gym
                // together give Garden,Gym,.
                features = "";
                if (gardenCheckBox.isChecked()) {
                    features = features+"Garden,";
                }
                if (gasConnectionCheckBox.isChecked()) {
                    features = features+"GasConnection,";
                }
                if (separateParkingCheckBox.isChecked()) {
                    features = features+"SeperateParking,";
                }
                if (gymCheckBox.isChecked()) {
                    features = features+"Gym,";
                }
                if (swimmingPoolCheckBox.isChecked()) {
                    features = features+"SwimmingPool,";
                }

                if (title.isEmpty()){
                    Toast.makeText(getApplicationContext(), "Please Enter Title", Toast.LENGTH_SHORT).show();
                }else if (description.isEmpty()){
                    Toast.makeText(getApplicationContext(), "Please Enter Description", Toast.LENGTH_SHORT).show();
                }else if (projectName.isEmpty()){
                    Toast.makeText(getApplicationContext(), "Please Enter Project Name", Toast.LENGTH_SHORT).show();
                }else if (propertyType.isEmpty()){
                    Toast.makeText(getApplicationContext(), "Please Enter Project Type", Toast.LENGTH_SHORT).show();
                }else if (propertyFor.isEmpty()){
                    Toast.makeText(getApplicationContext(), "Please Enter Project For", Toast.LENGTH_SHORT).show();
                }else if (price.isEmpty()){
                    Toast.makeText(getApplicationContext(), "Please Enter Price", Toast.LENGTH_SHORT).show();
                }else if (address.isEmpty()){
                    Toast.makeText(getApplicationContext(), "Please Enter Address", Toast.LENGTH_SHORT).show();
                }else if (state.isEmpty()) {
                    Toast.makeText(getApplicationContext(), "Please Enter State", Toast.LENGTH_SHORT).show();
                }else if (city.isEmpty()) {
                    Toast.makeText(getApplicationContext(), "Please Enter City", Toast.LENGTH_SHORT).show();
                }else if (pincode.isEmpty()) {
                    Toast.makeText(getApplicationContext(), "Please Enter Pincode", Toast.LENGTH_SHORT).show();
                }else if (pincode.length() != 6) {
                    Toast.makeText(getApplicationContext(), "Please Enter Valid Pincode", Toast.LENGTH_SHORT).show();
                }else if (buildDate.isEmpty()){
                    Toast.makeText(getApplicationContext(), "Please Enter Property Build Year", Toast.LENGTH_SHORT).show();
                }else if (features.isEmpty()){
                    Toast.makeText(getApplicationContext(), "Please Select Features", Toast.LENGTH_SHORT).show();
                }else if (imagePaths.size() == 0){
                    Toast.makeText(getApplicationContext(), "Please Select Property Images", Toast.LENGTH_SHORT).show();
                }else if (!imagesReadable()){
                    // Checked before the property is posted, so an unreadable image does not leave
                    // a saved property without its images.
                    Toast.makeText(getApplicationContext(), "Could not read a selected image", Toast.LENGTH_SHORT).show();
                }else {
                    // All checks passed; submitProperty chains to uploadImages on success.
                    submitProperty();
                }
            }
        });

        // Purpose options are local. Types and states arrive from the server asynchronously, and
        // cities load only after a state is picked.
        setupProjectFor();
        loadPropertyTypes();
        loadStates();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The toolbar up arrow steps back through the panels like the system back button.
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
