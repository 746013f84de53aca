/*
 * Declares the backend's HTTP endpoints as a Retrofit service interface. The factories in this
 * package bind it to a base URL, and each method then becomes a Call whose JSON reply Gson decodes
 * into the model type named in its generic. Most methods are GET requests whose arguments travel
 * as URL query pairs, named by their @Query annotations and added in parameter order. The five
 * POST requests split three ways: two send form fields in the body, two send only query pairs, and
 * one sends nothing. The interface keeps no state, so callers pass identity values such as UserId
 * and DeviceId on every call, and each method whose path contains Verified also takes an otp
 * value.
 */
package com.garmedor.api;

import com.garmedor.model.ApiResponse;
import com.garmedor.model.BarChartResponse;
import com.garmedor.model.CallbackInfo;
import com.garmedor.model.CallbackOrder;
import com.garmedor.model.CartResponse;
import com.garmedor.model.CityResponse;
import com.garmedor.model.DeleteReferRequestResponse;
import com.garmedor.model.DeleteReferralResponse;
import com.garmedor.model.DestinationResponse;
import com.garmedor.model.FastTrackStatusResponse;
import com.garmedor.model.GeneralInsListResponse;
import com.garmedor.model.GoldIndirectReferrelListResponse;
import com.garmedor.model.GoldPointLedgerListResponse;
import com.garmedor.model.GoldPointResponse;
import com.garmedor.model.GoldRedemptionListResponse;
import com.garmedor.model.GoldReferralListResponse;
import com.garmedor.model.HolidayBookingListResponse;
import com.garmedor.model.InsuranceHistoryResponse;
import com.garmedor.model.InsuranceRcecomListResponse;
import com.garmedor.model.LifeInsListResponse;
import com.garmedor.model.LoginResponse;
import com.garmedor.model.M2MDashboard;
import com.garmedor.model.MFRecommendedSchemeListResponse;
import com.garmedor.model.MGainIDListResponse;
import com.garmedor.model.MGainIDWiseInterestResponse;
import com.garmedor.model.MGainInterestResponse;
import com.garmedor.model.MGainPlusResponse;
import com.garmedor.model.MGainResponse;
import com.garmedor.model.MembershipPriceResponse;
import com.garmedor.model.MonthwiseGPSummaryResponse;
import com.garmedor.model.Mutualfund;
import com.garmedor.model.MyLedger;
import com.garmedor.model.NoReferralAddedResponse;
import com.garmedor.model.OrderResponse;
import com.garmedor.model.PDReviewListResponse;
import com.garmedor.model.PortfolioDoctorRequestListResponse;
import com.garmedor.model.PortfolioMFListResponse;
import com.garmedor.model.ProductListResponse;
import com.garmedor.model.PropertyDataResponse;
import com.garmedor.model.PropertyListResponse;
import com.garmedor.model.PropertyTypeListResponse;
import com.garmedor.model.RechargeResponse;
import com.garmedor.model.ReferalUserList;
import com.garmedor.model.ReferrelCountReportResponse;
import com.garmedor.model.ReferrlListByMonthResponse;
import com.garmedor.model.RegisterResponse;
import com.garmedor.model.RequestPDTeamResponse;
import com.garmedor.model.StateResponse;
import com.garmedor.model.StockLedgerResponse;
import com.garmedor.model.StockRecomListResponse;
import com.garmedor.model.UserDashboard;
import com.garmedor.model.UserListResponse;
import com.garmedor.model.UserWalletLedgerResponse;
import com.garmedor.model.VisitorCountResponse;
import com.garmedor.model.WBCClientFastTrackListResponse;
import com.garmedor.model.WBCDashboardResponse;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Retrofit builds the implementation at runtime and reads each method's annotations the first time
 * that method is invoked, so a malformed annotation fails then rather than at startup. A returned
 * Call sends nothing until execute or enqueue, and it can run only once; clone it to repeat the
 * request.
 */
public interface API {
    /**
     * Retrofit turns non-String query arguments into text with toString, so getInfo(42) requests
     * NRIUser/info?version=42 relative to the base URL.
     */
    @GET("NRIUser/info")
    Call<CallbackInfo> getInfo(@Query("version") int versionCode);

    /**
     * All eight values are URL-encoded and appended in parameter order. A null String argument
     * drops its pair from the URL entirely rather than sending an empty value.
     */
    @GET("NRIUser/RegisterUser")
    Call<RegisterResponse> getRegisterUser(@Query("Name") String name,
                                           @Query("Mobile") String mobile,
                                           @Query("Emailid") String email,
                                           @Query("UserName") String username,
                                           @Query("Password") String password,
                                           @Query("NRIFCMid") String nrifcmid,
                                           @Query("DeviceId") String deviceId,
                                           @Query("Hash") String hash);

    /**
     * Uses the same first seven query names as getRegisterUser, but the eighth pair is otp instead
     * of Hash. The reply is decoded as LoginResponse rather than RegisterResponse, so the two
     * requests hand back different models.
     */
    @GET("NRIUser/RegisterVerifiedUser")
    Call<LoginResponse> RegisterVerifiedUser(@Query("Name") String name,
                                             @Query("Mobile") String mobile,
                                             @Query("Emailid") String email,
                                             @Query("UserName") String username,
                                             @Query("Password") String password,
                                             @Query("NRIFCMid") String nrifcmid,
                                             @Query("DeviceId") String deviceId,
                                             @Query("otp") String otp
    );

    /**
     * Identified by UserId and sends no UserName or Password pairs, only Name, Mobile, Emailid,
     * DeviceId and Hash.
     */
    @GET("NRIUser/EditUser")
    Call<RegisterResponse> getEditUser(@Query("UserId") String UserId, @Query("Name") String name,
                                           @Query("Mobile") String mobile,
                                           @Query("Emailid") String email,
                                           @Query("DeviceId") String deviceId,
                                           @Query("Hash") String hash);

    /**
     * otp takes the place of Hash and sits before DeviceId. Because pairs follow parameter
     * position, the URL reads ...&Emailid=..&otp=..&DeviceId=.., and the reply uses the same
     * RegisterResponse as getEditUser.
     */
    @GET("NRIUser/EditUserVerified")
    Call<RegisterResponse> getEditUserVerified(@Query("UserId") String UserId, @Query("Name") String name,
                                               @Query("Mobile") String mobile,
                                               @Query("Emailid") String email,
                                               @Query("otp") String otp,
                                               @Query("DeviceId") String deviceId);
    /**
     * Query names are sent exactly as written, so mobileno and fcmtoken stay lower-case while
     * DeviceId is capitalised. Renaming any annotation value changes the request the server
     * receives.
     */
    @GET("NRIUser/UserLoginWithMobile")
    Call<LoginResponse> UserLoginWithMobile( @Query("mobileno") String mobileno,
                                             @Query("DeviceId") String deviceId,
                                             @Query("fcmtoken") String fcmtoken);


    /**
     * Swaps fcmtoken for otp and keeps the same LoginResponse type, so one model class serves both
     * login replies.
     */
    @GET("NRIUser/UserLoginWithMobileVerified")
    Call<LoginResponse> UserLoginWithMobileVerified( @Query("mobileno") String mobileno,
                                                     @Query("DeviceId") String deviceId,
                                                     @Query("otp") String otp);


    /**
     * Username login with lower-case username and password names. The fourth pair is fcmtoken,
     * matching the mobile login.
     */
    @GET("NRIUser/UserLogin")
    Call<LoginResponse> getUserLogin( @Query("username") String username,
                                      @Query("password") String password,
                                      @Query("DeviceId") String deviceId,
                                      @Query("fcmtoken") String fcmtoken);

    /**
     * Same swap as the mobile variant: otp replaces fcmtoken, and the first three pairs are
     * unchanged.
     */
    @GET("NRIUser/UserLoginVerified")
    Call<LoginResponse> getUserLoginVerified(  @Query("username") String username,
                                               @Query("password") String password,
                                               @Query("DeviceId") String deviceId,
                                               @Query("otp") String otp);


    /**
     * The reply is decoded into VisitorCountResponse whatever the method is called. Gson fills
     * only fields whose names appear in the JSON and leaves the rest at their defaults.
     */
    @GET("NRIUser/ForgotPassword")
    Call<VisitorCountResponse> getForgotPassword( @Query("username") String username, @Query("DeviceId") String deviceId);


    /**
     * Spells the code pair Otp with a capital O, unlike the lower-case otp used by the other
     * requests.
     */
    @GET("NRIUser/UpdatePassword")
    Call<VisitorCountResponse> getUpdatePassword( @Query("username") String username,
                                                  @Query("Otp") String otp,
                                                  @Query("newpassword") String newpassword,
                                                  @Query("DeviceId") String deviceId);

    /**
     * A boolean argument becomes the text true or false. For example, PlaceOrder("7", "150", true,
     * "d1") requests
     * Home/PlaceOrder?UserId=7&TotalGoldPoints=150&IstakeFromOffice=true&DeviceId=d1.
     */
    @GET("Home/PlaceOrder")
    Call<CartResponse> PlaceOrder(@Query("UserId") String UserId,
                                  @Query("TotalGoldPoints") String TotalGoldPoints,
                                  @Query("IstakeFromOffice") boolean IstakeFromOffice,
                                  @Query("DeviceId") String deviceId);


    @GET("NRIUser/MGainData")
    Call<MGainResponse> MGainData(@Query("UserId") String UserId, @Query("DeviceId") String DeviceId);

    /**
     * Takes only the user and device pair. The id-wise variant below narrows the list with MGainId
     * and year.
     */
    @GET("NRIUser/MGainInterestList")
    Call<MGainInterestResponse> MGainInterestList(@Query("UserId") String UserId,
                                                  @Query("DeviceId") String DeviceId);

    /**
     * MGainId is a primitive long, so it is always sent as a decimal number and cannot be omitted.
     * year is free text whose format the caller chooses.
     */
    @GET("NRIUser/UserMGainInterestList")
    Call<MGainIDWiseInterestResponse> UserMGainInterestList(@Query("UserId") String UserId,
                                                  @Query("DeviceId") String DeviceId,@Query("MGainId") long MGainId
                                                ,@Query("year") String year);

    @GET("NRIUser/MGainIdList")
    Call<MGainIDListResponse> MGainIdList(@Query("UserId") String UserId,
                                                  @Query("DeviceId") String DeviceId);

    /**
     * Returns OrderResponse. The details request below is keyed by OrderId alone, with no UserId.
     */
    @GET("Home/GetOrderHistory")
    Call<OrderResponse> getProductOrderHistory( @Query("UserId") String UserId, @Query("DeviceId") String DeviceId);

    @GET("Home/GetOrderDetails")
    Call<CartResponse> GetOrderDetails( @Query("OrderId") String OrderId, @Query("DeviceId") String DeviceId);

    @GET("Home/ProductGPList")
    Call<ProductListResponse> ProductGPList( @Query("UserId") String UserId, @Query("DeviceId") String DeviceId);

    /**
     * Quantity is a primitive int sent as decimal text. AddProductToCart, GetCartProducts,
     * GetOrderDetails and PlaceOrder all decode into CartResponse, so that one model carries every
     * cart-related reply.
     */
    @GET("Home/AddProductToCart")
    Call<CartResponse> AddProductToCart(@Query("ProductId") String ProductId,
                                        @Query("Quantity") int Quantity,
                                        @Query("UserId") String UserId,
                                        @Query("DeviceId") String DeviceId);

    @GET("Home/GetCartProducts")
    Call<CartResponse> GetCartProducts( @Query("UserId") String UserId, @Query("DeviceId") String deviceId);

    /**
     * Sends fcmtoken with each dashboard request, alongside the usual UserId and DeviceId pair.
     */
    @GET("NRIUser/UserDashboard")
    Call<UserDashboard> userDashboard(@Query("UserId") String UserId, @Query("DeviceId") String DeviceId,
                                      @Query("fcmtoken") String fcmtoken);

    /**
     * Filter here is an int under a capitalised name and there is no DeviceId pair. The ledger
     * list below uses a String under lower-case filter.
     */
    @GET("GoldReferral/getGoldPointDetails")
    Call<GoldPointResponse> getGoldPointDetails( @Query("UserId") String UserId, @Query("Filter") int Filter);

    /**
     * GoldLedgerList, GoldLedgerBusinessCreditList, GoldLedgerListByMonth and
     * InvestmentGoldLedgerList all decode into GoldPointLedgerListResponse. They differ only in
     * path and in their extra filter, month/year or InvestmentType pairs.
     */
    @GET("GoldReferral/GoldLedgerList")
    Call<GoldPointLedgerListResponse> GoldLedgerList( @Query("UserId") String UserId, @Query("DeviceId") String DeviceId,
    @Query("filter") String filter);
    @GET("GoldReferral/GoldLedgerBusinessCreditList")
    Call<GoldPointLedgerListResponse> GoldLedgerBusinessCreditList( @Query("UserId") String UserId,
                                                 @Query("DeviceId") String DeviceId,
                                                 @Query("filter") String filter);

    /**
     * Month and Year are plain Strings sent as given, so their formatting is left to the caller.
     */
    @GET("GoldReferral/GoldLedgerListByMonth")
    Call<GoldPointLedgerListResponse> GoldLedgerListByMonth( @Query("UserId") String UserId,
                                                 @Query("DeviceId") String DeviceId,
                                                 @Query("Month") String month, @Query("Year") String year);

    /**
     * Java overloading picks this form by argument count. It sends no year pair at all, which
     * gives the same URL as calling the four-argument form with a null year, because Retrofit
     * drops null query values.
     */
    @GET("NRIUser/UserLedger")
    Call<MyLedger> UserLedger( @Query("UserId") String UserId,
                               @Query("DeviceId") String DeviceId,
                               @Query("ProductCategory") String ProductCategory);

    /**
     * Hits the same NRIUser/UserLedger path and adds a year pair after ProductCategory.
     */
    @GET("NRIUser/UserLedger")
    Call<MyLedger> UserLedger( @Query("UserId") String UserId,
                               @Query("DeviceId") String DeviceId,
                               @Query("ProductCategory") String ProductCategory,
                               @Query("year") String year);
    @GET("NRIUser/MGainPlusData")
    Call<MGainPlusResponse> MGainPlusData( @Query("UserId") String UserId,
                                           @Query("DeviceId") String DeviceId);

    /**
     * Both this method and RECOMMENDE_INSURANCE_LIST_LIST_RESPONSE_CALL request
     * NRIUser/RecommendeInsuranceList with no parameters. The method chosen decides only whether
     * Gson fills PortfolioMFListResponse or InsuranceRcecomListResponse.
     */
    @GET("NRIUser/RecommendeInsuranceList")
    Call<PortfolioMFListResponse> RecommendeInsuranceList();

    @GET("NRIUser/RecommendedStockList")
    Call<StockRecomListResponse> RecommendedStockList();

    @GET("NRIUser/RecommendeInsuranceList")
    Call<InsuranceRcecomListResponse> RECOMMENDE_INSURANCE_LIST_LIST_RESPONSE_CALL();

    @GET("GoldReferral/GolReferralList")
    Call<GoldReferralListResponse> GolReferralList( @Query("UserId") String UserId,
                                                    @Query("DeviceId") String DeviceId);

    @GET("GoldReferral/GoldReferralListByUser")
    Call<GoldReferralListResponse> GoldReferralListByUser( @Query("UserId") String UserId,
                                                    @Query("DeviceId") String DeviceId);
    /**
     * ReferralType is passed through as text. The two ByMonth requests below take the same value
     * as their last pair.
     */
    @GET("GoldReferral/GoldReferralMonthList")
    Call<GoldReferralListResponse> GoldReferralMonthList( @Query("UserId") String UserId,
                                                           @Query("DeviceId") String DeviceId, @Query("ReferralType") String ReferralType);

    /**
     * Shares ReferrlListByMonthResponse and an identical five-pair query layout with the
     * ReferrlListByMonthResponse method. Only the path differs.
     */
    @GET("GoldReferral/IndirectGoldReferralMonthListByMonth")
    Call<ReferrlListByMonthResponse> IndirectGoldReferralMonthListByMonth( @Query("UserId") String UserId,
                                                          @Query("DeviceId") String DeviceId,
                                                          @Query("Month") String Month, @Query("Year") String Year
                                                          ,@Query("ReferralType") String ReferralType);

    @GET("GoldReferral/GoldIndirectList")
    Call<GoldIndirectReferrelListResponse> GoldIndirectList( @Query("UserId") String UserId,
                                                             @Query("DeviceId") String DeviceId);

    /**
     * Uses lower-case userId and deviceId names, unlike most methods here. Type is a primitive
     * int, so it is always present in the URL.
     */
    @GET("GoldReferral/AddGoldReferrel")
    Call<ApiResponse> GoldReferral( @Query("userId") String userId,
                                    @Query("deviceId") String deviceId,
                                    @Query("Name") String name,
                                    @Query("Mobile") String mobile,
                                    @Query("Email") String email,
                                    @Query("Location") String location,
                                    @Query("Referred_By") String referred_By,
                                    @Query("Type") int Type,
                                    @Query("reason") String reason,
                                    @Query("ReferralType") String ReferralType,
                                    @Query("ReferralRelation") String ReferralRelation);

    /**
     * Has exactly the same eleven query pairs and reply type as GoldReferral. Only the path
     * AddFamilyGoldReffel differs, so picking the wrong method silently sends to the other
     * endpoint.
     */
    @GET("GoldReferral/AddFamilyGoldReffel")
    Call<ApiResponse> AddGoldReferral( @Query("userId") String userId,
                                    @Query("deviceId") String deviceId,
                                    @Query("Name") String name,
                                    @Query("Mobile") String mobile,
                                    @Query("Email") String email,
                                    @Query("Location") String location,
                                    @Query("Referred_By") String referred_By,
                                    @Query("Type") int Type,
                                    @Query("reason") String reason,
                                    @Query("ReferralType") String ReferralType,
                                    @Query("ReferralRelation") String ReferralRelation);

    /**
     * All ten values are Strings, including Amount, EMI, StartDate and RateofInterest, so number
     * and date formatting is the caller's job. The Java parameter tenure is sent under the name
     * Tenure.
     */
    @GET("Home/AddLoanInsRequest")
    Call<RechargeResponse> AddLoanInsRequest( @Query("UserId") String UserId,
                                    @Query("Business") String Business,
                                   @Query("Category") String Category,
                                    @Query("SubCategory") String SubCategory,
                                   @Query("Amount") String Amount,
                                    @Query("EMI") String EMI,
                                    @Query("StartDate") String StartDate,
                                    @Query("RateofInterest") String RateofInterest,
                                    @Query("InsCompany") String InsCompany,
                                    @Query("Tenure") String tenure);

    /**
     * Needs a State value. StateList below takes no arguments.
     */
    @GET("RealEstate/CityList")
    Call<CityResponse> CityList( @Query("State") String State);

    @GET("RealEstate/PropertyTypeList")
    Call<PropertyTypeListResponse> PropertyTypeList( @Query("UserId") String UserId,
                                                        @Query("DeviceId") String DeviceId);

    /**
     * PropertyList and PropertyListByCity both decode into PropertyDataResponse. The by-city form
     * sends only City, without UserId or DeviceId.
     */
    @GET("RealEstate/PropertyList")
    Call<PropertyDataResponse> PropertyList( @Query("UserId") String UserId,
                                                     @Query("DeviceId") String DeviceId);
    @GET("RealEstate/PropertyListByCity")
    Call<PropertyDataResponse> PropertyListByCity( @Query("City") String City);
    @GET("RealEstate/StateList")
    Call<StateResponse> StateList();
    /**
     * Returns PropertyListResponse, a different model from the PropertyDataResponse used by the
     * property lists above.
     */
    @GET("RealEstate/ProjectList")
    Call<PropertyListResponse> ProjectList( @Query("UserId") String UserId,
                                          @Query("DeviceId") String DeviceId);


    /**
     * The Java method name matches its return type's simple name, which Java permits. The request
     * path is GoldReferral/GoldReferralMonthListByMonth.
     */
    @GET("GoldReferral/GoldReferralMonthListByMonth")
    Call<ReferrlListByMonthResponse> ReferrlListByMonthResponse( @Query("UserId") String UserId,
                                          @Query("DeviceId") String DeviceId,
                                          @Query("Month") String Month, @Query("Year") String Year
    ,@Query("ReferralType") String ReferralType);

    /**
     * The String argument filter is sent under the capitalised name Filter.
     */
    @GET("GoldReferral/ReferrelCountReport")
    Call<ReferrelCountReportResponse> ReferrelCountReport( @Query("UserId") String UserId,
                                                                @Query("DeviceId") String DeviceId,
                                                                @Query("Filter") String filter);

    /**
     * The request path is GoldReferral/GPMonthwisesummary, whatever the Java method is called.
     */
    @GET("GoldReferral/GPMonthwisesummary")
    Call<MonthwiseGPSummaryResponse> MonthwiseGPSummaryResponse( @Query("UserId") String UserId,
                                                    @Query("DeviceId") String DeviceId,
                                                    @Query("filter") String filter);

    @GET("GoldReferral/NoReferralAddInLast3Months")
    Call<NoReferralAddedResponse> NoReferralAddInLast3Months( @Query("UserId") String UserId,
                                                                 @Query("DeviceId") String DeviceId,
                                                                 @Query("filter") String filter);
    @GET("GoldReferral/PortfolioDoctorReviewList")
    Call<PDReviewListResponse> PortfolioDoctorReviewList( @Query("UserId") String UserId,
                                                    @Query("DeviceId") String DeviceId);

    /**
     * Adds WBCMemberType before filter, so the URL carries four pairs in that order.
     */
    @GET("GoldReferral/WBCReferralClientFastTrackList")
    Call<WBCClientFastTrackListResponse> WBCClientFastTrackListResponse( @Query("UserId") String UserId,
                                                              @Query("DeviceId") String DeviceId,
                                                              @Query("WBCMemberType") String WBCMemberType,@Query("filter") String filter);

    @GET("GoldReferral/WBCDashboard")
    Call<WBCDashboardResponse> WBCDashboard( @Query("UserId") String UserId,
            @Query("DeviceId") String DeviceId);
    /**
     * Lives under the WebApi/ prefix rather than GoldReferral/, though it takes the same UserId
     * and DeviceId pair.
     */
    @GET("WebApi/FastTrackStatus")
    Call<FastTrackStatusResponse> FastTrackStatus( @Query("UserId") String UserId,
                                                       @Query("DeviceId") String DeviceId);

    /**
     * GoldRedemptionList, RedemptionEligibleGP and RedemptionLimitGP all decode into
     * GoldRedemptionListResponse. The last of them sends no parameters.
     */
    @GET("GoldReferral/GoldRedemptionList")
    Call<GoldRedemptionListResponse> GoldRedemptionList( @Query("UserId") String UserId,
                                                             @Query("DeviceId") String DeviceId);

    @GET("GoldReferral/RedemptionEligibleGP")
    Call<GoldRedemptionListResponse> RedemptionEligibleGP( @Query("UserId") String UserId,
                                                         @Query("DeviceId") String DeviceId);

    @GET("GoldReferral/RedemptionLimitGP")
    Call<GoldRedemptionListResponse> RedemptionLimitGP();

    @FormUrlEncoded
    @POST("Dashboard")
    Call<ArrayList<M2MDashboard>> GetM2MDashboard( @Field("DistributorCode") String DistributorCode, @Field("userid") String userid);

    /**
     * Same form encoding and field names as GetM2MDashboard. The JSON array reply is decoded
     * element by element into Mutualfund.
     */
    @FormUrlEncoded
    @POST("MF_SchemeWise")
    Call<ArrayList<Mutualfund>> MFSchemeWise( @Field("DistributorCode") String DistributorCode,
                                        @Field("userid") String userid);
    /**
     * A GET whose reply must likewise be a top-level JSON array. It sends only UserId.
     */
    @GET("GoldReferral/getBarChartValue")
    Call<ArrayList<BarChartResponse>> getBarChartValue( @Query("UserId") String UserId);

    /**
     * Uses the names MobileNo and EmailId, where the gold referral requests use Mobile and Email.
     */
    @GET("NRIUser/AddReferral")
    Call<ApiResponse> AddReferral( @Query("UserId") String UserId,
                                   @Query("Name") String Name,
                                   @Query("MobileNo") String MobileNo,
                                   @Query("EmailId") String EmailId,
                                   @Query("Country") String Country,
                                   @Query("DeviceId") String DeviceId);

    @GET("NRIUser/ReferralUserList")
    Call<ReferalUserList> ReferralUserList( @Query("UserId") String UserId,
                                            @Query("DeviceId") String DeviceId);

    /**
     * Id is a boxed Long, so passing null drops the Id pair from the URL. The reply shares the
     * ReferalUserList type with ReferralUserList.
     */
    @GET("NRIUser/RemoveReferral")
    Call<ReferalUserList> RemoveReferral( @Query("UserId") String UserId,
                                          @Query("DeviceId") String DeviceId,
                                          @Query("Id") Long Id);
    @GET("NRIUser/ExitsUserList")
    Call<UserListResponse> ExitsUserList( @Query("UserId") String UserId,
                                               @Query("DeviceId") String DeviceId);

    /**
     * The Java parameter type is sent as Type, after Segment and Category.
     */
    @GET("Insurance/PortfolioDoctorList")
    Call<PortfolioDoctorRequestListResponse> PortfolioDoctorList( @Query("UserId") String UserId,
                                          @Query("DeviceId") String DeviceId,
                                          @Query("Segment") String Segment,
                                          @Query("Category") String Category,
                                          @Query("Type") String type);

    @GET("Insurance/CarBikeInsuranceList")
    Call<InsuranceHistoryResponse> CarBikeInsuranceList( @Query("UserId") String UserId,
                                                                 @Query("DeviceId") String DeviceId);

    /**
     * Identifies the property by Title. The boxed Boolean Flag is sent as true or false, and a
     * null Flag omits the pair.
     */
    @GET("RealEstate/ActiveDeactiveProperty")
    Call<DeleteReferRequestResponse> ActiveDeactiveProperty( @Query("Title") String Title,
                                                                     @Query("UserId") String UserId,
                                                                 @Query("DeviceId") String DeviceId,
                                                     @Query("Flag") Boolean Flag);

    /**
     * Takes the same Title, UserId and DeviceId pairs as ActiveDeactiveProperty, minus Flag, and
     * decodes into the same DeleteReferRequestResponse.
     */
    @GET("RealEstate/DeleteProperty")
    Call<DeleteReferRequestResponse> DeleteProperty( @Query("Title") String Title,
                                                     @Query("UserId") String UserId,
                                                     @Query("DeviceId") String DeviceId);

    @GET("GoldReferral/InvestmentGoldLedgerList")
    Call<GoldPointLedgerListResponse> InvestmentGoldLedgerList( @Query("UserId") String UserId,
                                                                @Query("DeviceId") String DeviceId,
                                                                @Query("InvestmentType") String InvestmentType);

    /**
     * Uses lower-case userId and deviceId names and decodes into HolidayBookingListResponse.
     * TotalGold is sent as caller-formatted text.
     */
    @GET("GoldReferral/AddRedemptionGoldReq")
    Call<HolidayBookingListResponse> AddRedemptionGoldReq( @Query("userId") String userId,
                                                           @Query("deviceId") String deviceId,
                                                           @Query("TotalGold") String TotalGold);
    /**
     * Sends eleven String pairs and no DeviceId. Names mix cases, for example referralname and wbc
     * in lower case beside NewBusiness and RealEstate.
     */
    @GET("GoldReferral/RequestPortfolioDoctorTeam")
    Call<RechargeResponse> RequestPortfolioDoctorTeam( @Query("UserId") String userId,
                                                       @Query("referralname") String referralname,
                                                       @Query("referralmobile") String referralmobile,
                                                       @Query("Reviewing") String Reviewing,
                                                       @Query("NewBusiness") String NewBusiness,
                                                       @Query("Investment") String Investment,
                                                       @Query("Loan") String Loan,
                                                       @Query("Others") String Others,
                                                       @Query("RealEstate") String RealEstate,
                                                       @Query("PortfolioDoctor") String PortfolioDoctor,
                                                       @Query("wbc") String wbc);
    @GET("GoldReferral/RequestPDTeamList")
    Call<RequestPDTeamResponse> RequestPDTeamResponse( @Query("UserId") String userId,
                                                           @Query("DeviceId") String deviceId);

    /**
     * id is a primitive int and so is always sent. The reply reuses GoldReferralListResponse.
     */
    @GET("GoldReferral/RemoveGoldReferral")
    Call<GoldReferralListResponse> RemoveGoldReferral( @Query("UserId") String userId,
                                                           @Query("DeviceId") String deviceId, @Query("Id") int id
            , @Query("ReferralType") String ReferralType);

    @GET("GoldReferral/DeleteReferral")
    Call<DeleteReferralResponse> DeleteReferralResponse( @Query("Id") int id);

    /**
     * Here UserId is an int sent as decimal text, unlike the String UserId used elsewhere.
     */
    @GET("GoldReferral/DeleteRequestPortfolioDoctorTeam")
    Call<DeleteReferRequestResponse> DeleteReferRequestResponse( @Query("UserId") int userId,
                                                       @Query("Id") int id);

    @GET("GoldReferral/SendOTPFamilyReferral")
    Call<LoginResponse> SendOTPFamilyReferral( @Query("Mobile") String Mobile,
                                                     @Query("DeviceId") String DeviceId);

    /**
     * Adds otp to the same Mobile and DeviceId pair as SendOTPFamilyReferral. Both replies decode
     * into LoginResponse.
     */
    @GET("GoldReferral/VerifiedOTPFamilyReferral")
    Call<LoginResponse> VerifiedOTPFamilyReferral( @Query("Mobile") String Mobile,
                                               @Query("DeviceId") String DeviceId, @Query("otp") String otp);

    @GET("WebApi/MembershipPriceList")
    Call<MembershipPriceResponse> getMembershipPriceList();

    /**
     * Shares the NRIUser/MFRecommendeSchemeList path with MFRecommendeSchemeList. This form adds a
     * Category pair and decodes into MFRecommendedSchemeListResponse instead of
     * PortfolioMFListResponse.
     */
    @GET("NRIUser/MFRecommendeSchemeList")
    Call<MFRecommendedSchemeListResponse> MF_RECOMMENDED_SCHEME_LIST_RESPONSE_CALL( @Query("Category") String Category);

    /**
     * A POST, but jsonstring travels in the URL query rather than the body. The caller serialises
     * the JSON to text, and Retrofit URL-encodes characters such as braces and quotes.
     */
    @POST("PLPHoliday/PLPHolidayBookingDetails")
    Call<RechargeResponse> PLPHolidayBookingDetails( @Query("jsonstring") String jsonstring);

    /**
     * A POST with no parameters at all.
     */
    @POST("PLPHoliday/PLPHolidayDestination")
    Call<DestinationResponse> getPLPHolidayDestination();

    /**
     * A POST whose UserId and DeviceId travel as query pairs.
     */
    @POST("PLPHoliday/PLPHolidayBookingList")
    Call<HolidayBookingListResponse> PLPHolidayBookingList(@Query("UserId") String userId,
                                                           @Query("DeviceId") String deviceId);
    /**
     * This method, getSaleMembership and SaleFastTrackMembership each send a caller-built
     * jsonstring in a GET query. All three decode into CallbackOrder.
     */
    @GET("WebApi/SaleHolidayMembership")
    Call<CallbackOrder> getSaleHolidayMembership( @Query("jsonstring") String jsonstring);

    @GET("WebApi/SaleMembership")
    Call<CallbackOrder> getSaleMembership( @Query("jsonstring") String jsonstring);

    @GET("WebApi/SaleFastTrackMembership")
    Call<CallbackOrder> SaleFastTrackMembership( @Query("jsonstring") String jsonstring);

    @GET("NRIUser/MFRecommendeSchemeList")
    Call<PortfolioMFListResponse> MFRecommendeSchemeList();

    /**
     * FromDate and ToDate are Strings sent unchanged, so the caller picks their format.
     */
    @GET("NRIUser/UserStockTransactionList")
    Call<StockLedgerResponse> UserStockTransactionList( @Query("UserId") String UserId,
                                                               @Query("DeviceId") String DeviceId,
                                                               @Query("SegmentType") String SegmentType,
    @Query("FromDate") String FromDate, @Query("ToDate") String ToDate);

    /**
     * The user value is sent under the lower-case name userid.
     */
    @GET("NRIUser/UserWalletLedger")
    Call<UserWalletLedgerResponse> getUserWalletLedger(@Query("userid") String userid,
                                                             @Query("DeviceId") String deviceId);

    /**
     * Keyed by BrokerType rather than UserId. GetGeneralIns below uses the same two pairs on a
     * different path.
     */
    @GET("NRIUser/LifeInsList")
    Call<LifeInsListResponse> GetLifeIns(@Query("BrokerType") String BrokerType,
                                         @Query("DeviceId") String DeviceId);

    @GET("NRIUser/GeneralInsList")
    Call<GeneralInsListResponse> GetGeneralIns(@Query("BrokerType") String BrokerType,
                                               @Query("DeviceId") String DeviceId);

    /**
     * Year and RegistrationNo are sent as given. The reply decodes into ApiResponse, like the
     * referral and PAN requests.
     */
    @GET("Insurance/AddInsurancePolicy")
    Call<ApiResponse> AddInsurancePolicy(@Query("UserId") String UserId,
                                         @Query("DeviceId") String DeviceId,
                                         @Query("Type") String Type,
                                         @Query("CompanyName") String CompanyName,
                                         @Query("Year") String Year,
                                         @Query("RegistrationNo") String RegistrationNo);

    /**
     * PanNo and Name are sent in the URL after the user and device pair.
     */
    @GET("NRIUser/LinkPANCard")
    Call<ApiResponse> LinkPANCard(@Query("UserId") String UserId,
                                  @Query("DeviceId") String DeviceId,
                                  @Query("PanNo") String PanNo,
                                  @Query("Name") String Name);

}
