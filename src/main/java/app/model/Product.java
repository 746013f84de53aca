/*
 * Product is a flat Parcelable record of 54 fields, 52 strings and two ints, set through setters
 * or rebuilt from a Parcel through CREATOR, and read back through getters. writeToParcel and the
 * Parcel constructor walk the fields in the same declaration order because a Parcel stores values
 * by position only. Every field that is added, removed or reordered must change both methods
 * together. Unset strings stay null and unset ints stay 0, and both round-trip that way.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Product implements Parcelable
{
    /**
     * The id is the first value written to and read from the Parcel, at position 1.
     */
    private String id;

    /**
     * The first block runs from title to summary and takes Parcel positions 2 to 18.
     */
    private String title;
    private String author;
    private String publisher;
    private String imageUrl;
    private String thumbnail;
    private String genre;
    private String language;
    private String isbn;
    private String rating;
    private String ratingCount;
    private String year;
    private String edition;
    private String format;
    private String series;
    private String subject;
    private String keywords;
    private String summary;

    /**
     * The second block starts at Parcel position 19 with code. It mixes strings with the two ints,
     * quantity and priority, which must use writeInt and readInt instead of writeString and
     * readString.
     */
    private String code;
    private String name;
    private String label;
    private String tag;
    private String note;
    private String price;
    private String currency;
    private String region;
    private String pages;
    private String weight;
    private String width;
    private String height;
    private String depth;
    private String color;
    private String size;
    private String material;
    private String style;
    private String brand;
    private String model;
    private String version;
    /**
     * Stored as an int at Parcel position 39, right after version; an unset quantity is 0, not
     * null.
     */
    private int quantity;
    private String sku;
    private String barcode;
    private String stock;
    private String location;
    private String category;
    private String department;
    private String vendor;
    private String supplier;
    private String warehouse;
    private String bin;
    /**
     * Stored as an int at Parcel position 50, between bin and tier. Reading it with readString, or
     * moving it in only one of the two methods, would shift every later field.
     */
    private int priority;
    private String tier;
    private String zone;
    private String lot;
    private String batch;

    /**
     * Getters hand back the stored reference or value directly; String results may be null when a
     * field was never set or the Parcel held null.
     */
    public String getId() { return this.id; }
    public String getTitle() { return title; }
    public String getLanguage() { return this.language; }
    public String getIsbn() { return this.isbn; }
    public String getSummary() { return summary; }
    public String getThumbnail() { return this.thumbnail; }
    public String getAuthor() { return this.author; }
    public String getCategory() { return this.category; }
    public String getCode() { return code; }
    public String getName() { return name; }
    public String getLabel() { return label; }
    public String getTag() { return tag; }
    public String getNote() { return this.note; }
    public String getPrice() { return price; }
    public String getImageUrl() { return imageUrl; }
    public String getCurrency() { return this.currency; }
    public String getRegion() { return region; }
    public String getEdition() { return edition; }
    public String getGenre() { return genre; }
    public String getPublisher() { return publisher; }
    public String getRating() { return rating; }
    public String getRatingCount() { return ratingCount; }
    public String getFormat() { return format; }
    public String getSeries() { return series; }
    public String getSubject() { return subject; }
    public String getKeywords() { return keywords; }
    public String getPages() { return pages; }
    public String getYear() { return year; }
    public String getWeight() { return weight; }
    public String getWidth() { return width; }
    public String getHeight() { return height; }
    public String getDepth() { return depth; }
    public String getColor() { return color; }
    public String getSize() { return size; }
    public String getMaterial() { return material; }
    public String getStyle() { return style; }
    public String getBrand() { return brand; }
    public String getModel() { return model; }
    public String getVersion() { return version; }
    public String getStock() { return stock; }
    public String getLocation() { return location; }
    public int getQuantity() { return quantity; }
    public String getSku() { return sku; }
    public String getBarcode() { return barcode; }
    public String getDepartment() { return department; }
    public String getVendor() { return vendor; }
    public String getSupplier() { return supplier; }
    public String getWarehouse() { return warehouse; }
    public int getPriority() { return priority; }
    public String getTier() { return tier; }
    public String getZone() { return zone; }
    public String getLot() { return lot; }
    public String getBatch() { return batch; }

    /**
     * Reads the 54 values in exactly the order writeToParcel writes them. For example, the 39th
     * value is read with readInt into quantity and the 50th into priority, and all the rest with
     * readString. Dropping a single readString would make every later field take its neighbour's
     * value.
     */
    protected Product(Parcel in) {
        id = in.readString();
        title = in.readString();
        author = in.readString();
        publisher = in.readString();
        imageUrl = in.readString();
        thumbnail = in.readString();
        genre = in.readString();
        language = in.readString();
        isbn = in.readString();
        rating = in.readString();
        ratingCount = in.readString();
        year = in.readString();
        edition = in.readString();
        format = in.readString();
        series = in.readString();
        subject = in.readString();
        keywords = in.readString();
        summary = in.readString();

        code = in.readString();
        name = in.readString();
        label = in.readString();
        tag = in.readString();
        note = in.readString();
        price = in.readString();
        currency = in.readString();
        region = in.readString();
        pages = in.readString();
        weight = in.readString();
        width = in.readString();
        height = in.readString();
        depth = in.readString();
        color = in.readString();
        size = in.readString();
        material = in.readString();
        style = in.readString();
        brand = in.readString();
        model = in.readString();
        version = in.readString();
        quantity = in.readInt();
        sku = in.readString();
        barcode = in.readString();
        stock = in.readString();
        location = in.readString();
        category = in.readString();
        department = in.readString();
        vendor = in.readString();
        supplier = in.readString();
        warehouse = in.readString();
        bin = in.readString();
        priority = in.readInt();
        tier = in.readString();
        zone = in.readString();
        lot = in.readString();
        batch = in.readString();
    }

    /**
     * Each setter overwrites one field. Fields with no setter, such as rating, year or summary,
     * can only get values through the Parcel constructor, since all fields are private.
     */
    public void setNote(String note) { this.note = note; }
    public void setAuthor(String author) { this.author = author; }
    public void setThumbnail(String thumbnail) { this.thumbnail = thumbnail; }
    public void setTitle(String title) { this.title = title; }
    public void setCode(String code) { this.code = code; }
    public void setName(String name) { this.name = name; }
    public void setLabel(String label) { this.label = label; }
    public void setTag(String tag) { this.tag = tag; }
    public void setIsbn(String isbn) { this.isbn = isbn; }
    public void setPriority(int priority) { this.priority = priority; }
    public void setId(String id) { this.id = id; }
    public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }
    public void setQuantity(int quantity) { this.quantity = quantity; }
    public void setGenre(String genre) { this.genre = genre; }
    public void setPublisher(String publisher) { this.publisher = publisher; }
    public void setRatingCount(String ratingCount) { this.ratingCount = ratingCount; }
    public void setLanguage(String language) { this.language = language; }
    public void setCategory(String category) { this.category = category; }
    public void setStock(String stock) { this.stock = stock; }
    public void setLocation(String location) { this.location = location; }
    public void setSku(String sku) { this.sku = sku; }
    public void setBarcode(String barcode) { this.barcode = barcode; }
    public void setDepartment(String department) { this.department = department; }
    public void setVendor(String vendor) { this.vendor = vendor; }
    public void setWarehouse(String warehouse) { this.warehouse = warehouse; }
    public void setTier(String tier) { this.tier = tier; }
    public void setLot(String lot) { this.lot = lot; }
    public void setVersion(String version) { this.version = version; }

    /**
     * The no-argument constructor leaves every string null and both ints 0, ready to be filled by
     * setters.
     */
    public Product() { }

    /**
     * Zero says the flattened form holds no file descriptors, which holds because only strings and
     * ints are written.
     */
    @Override
    public int describeContents()
    {
        return 0;
    }

    /**
     * Writes the fields in declaration order, ending with batch as the 54th value; this order is
     * the whole contract with Product(Parcel).
     */
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(author);
        dest.writeString(publisher);
        dest.writeString(imageUrl);
        dest.writeString(thumbnail);
        dest.writeString(genre);
        dest.writeString(language);
        dest.writeString(isbn);
        dest.writeString(rating);
        dest.writeString(ratingCount);
        dest.writeString(year);
        dest.writeString(edition);
        dest.writeString(format);
        dest.writeString(series);
        dest.writeString(subject);
        dest.writeString(keywords);
        dest.writeString(summary);

        dest.writeString(code);
        dest.writeString(name);
        dest.writeString(label);
        dest.writeString(tag);
        dest.writeString(note);
        dest.writeString(price);
        dest.writeString(currency);
        dest.writeString(region);
        dest.writeString(pages);
        dest.writeString(weight);
        dest.writeString(width);
        dest.writeString(height);
        dest.writeString(depth);
        dest.writeString(color);
        dest.writeString(size);
        dest.writeString(material);
        dest.writeString(style);
        dest.writeString(brand);
        dest.writeString(model);
        dest.writeString(version);
        // The writeInt here must line up with the readInt for quantity at position 39 in the
        // constructor.
        dest.writeInt(quantity);
        dest.writeString(sku);
        dest.writeString(barcode);
        dest.writeString(stock);
        dest.writeString(location);
        dest.writeString(category);
        dest.writeString(department);
        dest.writeString(vendor);
        dest.writeString(supplier);
        dest.writeString(warehouse);
        dest.writeString(bin);
        // This second and last writeInt, for priority at position 50, pairs with the constructor's
        // second readInt.
        dest.writeInt(priority);
        dest.writeString(tier);
        dest.writeString(zone);
        dest.writeString(lot);
        dest.writeString(batch);
    }

    /**
     * Creator resolves to Parcelable.Creator because nested types of an implemented interface are
     * inherited, so no import is needed. createFromParcel delegates to Product(Parcel), and
     * newArray sizes typed arrays.
     */
    public static final Creator<Product> CREATOR = new Creator<Product>()
    {
        public Product createFromParcel(Parcel source) { return new Product(source); }
        public Product[] newArray(int size) { return new Product[size]; }
    };
}
