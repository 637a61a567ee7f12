/*
 * Holds one greenDAO session over a single SQLite database for seventeen entity types. For each
 * type, the constructor copies the shared DaoConfig, sets up that copy's identity scope (entity
 * cache), builds the DAO against this session and registers it under its entity class. Callers
 * reach a DAO through the getters, as Destinations and Details do after
 * HBApplication.getDaoSession. The per-DAO configs stay as fields so that clear() can empty every
 * entity cache without touching the database.
 */
package com.web.aplus100.Front.dao;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

/**
 * Master of DAO: knows all DAOs.
*/
public class DaoSession extends AbstractDaoSession {

    /**
     * One config per DAO, cloned in the constructor. Each holds the table metadata and the
     * identity scope that the matching DAO reads, and clear() reaches the caches through these
     * fields.
     */
    private final DaoConfig waybillDaoConfig;
    private final DaoConfig orignDaoConfig;
    private final DaoConfig customerUserDaoConfig;
    private final DaoConfig destinationDaoConfig;
    private final DaoConfig categoryDaoConfig;
    private final DaoConfig expressCompanyDaoConfig;
    private final DaoConfig customsCompanyDaoConfig;
    private final DaoConfig districtDaoConfig;
    private final DaoConfig cardIDDetailDaoConfig;
    private final DaoConfig detailDaoConfig;
    private final DaoConfig chargeDetailDaoConfig;
    private final DaoConfig addressBookDaoConfig;
    private final DaoConfig uSAddressDaoConfig;
    private final DaoConfig fundsRecordDaoConfig;
    private final DaoConfig creditCardDaoConfig;
    private final DaoConfig noticDaoConfig;
    private final DaoConfig contactUsDaoConfig;

    /**
     * Each DAO is created once per session and bound to it, so its getter returns the same
     * instance for the session's whole life.
     */
    private final WaybillDao waybillDao;
    private final OrignDao orignDao;
    private final CustomerUserDao customerUserDao;
    private final DestinationDao destinationDao;
    private final CategoryDao categoryDao;
    private final ExpressCompanyDao expressCompanyDao;
    private final CustomsCompanyDao customsCompanyDao;
    private final DistrictDao districtDao;
    private final CardIDDetailDao cardIDDetailDao;
    private final DetailDao detailDao;
    private final ChargeDetailDao chargeDetailDao;
    private final AddressBookDao addressBookDao;
    private final USAddressDao uSAddressDao;
    private final FundsRecordDao fundsRecordDao;
    private final CreditCardDao creditCardDao;
    private final NoticDao noticDao;
    private final ContactUsDao contactUsDao;

    /**
     * The map must hold a DaoConfig for every DAO class used below. A missing entry makes get
     * return null, and the clone call then throws NullPointerException, so the session is never
     * built.
     */
    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning leaves the shared map's config untouched, so several sessions built from the
        // same map each get a separate identity scope. initIdentityScope then creates a cache of
        // the requested type on the copy only.
        waybillDaoConfig = daoConfigMap.get(WaybillDao.class).clone();
        waybillDaoConfig.initIdentityScope(type);

        orignDaoConfig = daoConfigMap.get(OrignDao.class).clone();
        orignDaoConfig.initIdentityScope(type);

        customerUserDaoConfig = daoConfigMap.get(CustomerUserDao.class).clone();
        customerUserDaoConfig.initIdentityScope(type);

        destinationDaoConfig = daoConfigMap.get(DestinationDao.class).clone();
        destinationDaoConfig.initIdentityScope(type);

        categoryDaoConfig = daoConfigMap.get(CategoryDao.class).clone();
        categoryDaoConfig.initIdentityScope(type);

        expressCompanyDaoConfig = daoConfigMap.get(ExpressCompanyDao.class).clone();
        expressCompanyDaoConfig.initIdentityScope(type);

        customsCompanyDaoConfig = daoConfigMap.get(CustomsCompanyDao.class).clone();
        customsCompanyDaoConfig.initIdentityScope(type);

        districtDaoConfig = daoConfigMap.get(DistrictDao.class).clone();
        districtDaoConfig.initIdentityScope(type);

        cardIDDetailDaoConfig = daoConfigMap.get(CardIDDetailDao.class).clone();
        cardIDDetailDaoConfig.initIdentityScope(type);

        detailDaoConfig = daoConfigMap.get(DetailDao.class).clone();
        detailDaoConfig.initIdentityScope(type);

        chargeDetailDaoConfig = daoConfigMap.get(ChargeDetailDao.class).clone();
        chargeDetailDaoConfig.initIdentityScope(type);

        addressBookDaoConfig = daoConfigMap.get(AddressBookDao.class).clone();
        addressBookDaoConfig.initIdentityScope(type);

        uSAddressDaoConfig = daoConfigMap.get(USAddressDao.class).clone();
        uSAddressDaoConfig.initIdentityScope(type);

        fundsRecordDaoConfig = daoConfigMap.get(FundsRecordDao.class).clone();
        fundsRecordDaoConfig.initIdentityScope(type);

        creditCardDaoConfig = daoConfigMap.get(CreditCardDao.class).clone();
        creditCardDaoConfig.initIdentityScope(type);

        noticDaoConfig = daoConfigMap.get(NoticDao.class).clone();
        noticDaoConfig.initIdentityScope(type);

        contactUsDaoConfig = daoConfigMap.get(ContactUsDao.class).clone();
        contactUsDaoConfig.initIdentityScope(type);

        // The DAOs are built only after every config has its identity scope, because greenDAO's
        // AbstractDao reads the scope from its config in its constructor. Swapping these two
        // blocks would give the DAOs a scope that was never set up.
        waybillDao = new WaybillDao(waybillDaoConfig, this);
        orignDao = new OrignDao(orignDaoConfig, this);
        customerUserDao = new CustomerUserDao(customerUserDaoConfig, this);
        destinationDao = new DestinationDao(destinationDaoConfig, this);
        categoryDao = new CategoryDao(categoryDaoConfig, this);
        expressCompanyDao = new ExpressCompanyDao(expressCompanyDaoConfig, this);
        customsCompanyDao = new CustomsCompanyDao(customsCompanyDaoConfig, this);
        districtDao = new DistrictDao(districtDaoConfig, this);
        cardIDDetailDao = new CardIDDetailDao(cardIDDetailDaoConfig, this);
        detailDao = new DetailDao(detailDaoConfig, this);
        chargeDetailDao = new ChargeDetailDao(chargeDetailDaoConfig, this);
        addressBookDao = new AddressBookDao(addressBookDaoConfig, this);
        uSAddressDao = new USAddressDao(uSAddressDaoConfig, this);
        fundsRecordDao = new FundsRecordDao(fundsRecordDaoConfig, this);
        creditCardDao = new CreditCardDao(creditCardDaoConfig, this);
        noticDao = new NoticDao(noticDaoConfig, this);
        contactUsDao = new ContactUsDao(contactUsDaoConfig, this);

        // registerDao maps each entity class to its DAO, so the generic AbstractDaoSession calls
        // that take an entity or a class (insert, update, delete, load and the like) find the
        // right DAO. An entity class left out here could still be used through its getter, but not
        // through those generic calls.
        registerDao(Waybill.class, waybillDao);
        registerDao(Orign.class, orignDao);
        registerDao(CustomerUser.class, customerUserDao);
        registerDao(Destination.class, destinationDao);
        registerDao(Category.class, categoryDao);
        registerDao(ExpressCompany.class, expressCompanyDao);
        registerDao(CustomsCompany.class, customsCompanyDao);
        registerDao(District.class, districtDao);
        registerDao(CardIDDetail.class, cardIDDetailDao);
        registerDao(Detail.class, detailDao);
        registerDao(ChargeDetail.class, chargeDetailDao);
        registerDao(AddressBook.class, addressBookDao);
        registerDao(USAddress.class, uSAddressDao);
        registerDao(FundsRecord.class, fundsRecordDao);
        registerDao(CreditCard.class, creditCardDao);
        registerDao(Notic.class, noticDao);
        registerDao(ContactUs.class, contactUsDao);
    }
    
    /**
     * Empties the entity cache of every DAO, so later loads build fresh objects from the database.
     * No rows are read or changed.
     */
    public void clear() {
        waybillDaoConfig.getIdentityScope().clear();
        orignDaoConfig.getIdentityScope().clear();
        customerUserDaoConfig.getIdentityScope().clear();
        destinationDaoConfig.getIdentityScope().clear();
        categoryDaoConfig.getIdentityScope().clear();
        expressCompanyDaoConfig.getIdentityScope().clear();
        customsCompanyDaoConfig.getIdentityScope().clear();
        districtDaoConfig.getIdentityScope().clear();
        cardIDDetailDaoConfig.getIdentityScope().clear();
        detailDaoConfig.getIdentityScope().clear();
        chargeDetailDaoConfig.getIdentityScope().clear();
        addressBookDaoConfig.getIdentityScope().clear();
        uSAddressDaoConfig.getIdentityScope().clear();
        fundsRecordDaoConfig.getIdentityScope().clear();
        creditCardDaoConfig.getIdentityScope().clear();
        noticDaoConfig.getIdentityScope().clear();
        contactUsDaoConfig.getIdentityScope().clear();
    }

    /**
     * Each getter returns the DAO created in the constructor; no new DAO or database handle is
     * made per call.
     */
    public WaybillDao getWaybillDao() {
        return waybillDao;
    }

    public OrignDao getOrignDao() {
        return orignDao;
    }

    public CustomerUserDao getCustomerUserDao() {
        return customerUserDao;
    }

    public DestinationDao getDestinationDao() {
        return destinationDao;
    }

    public CategoryDao getCategoryDao() {
        return categoryDao;
    }

    public ExpressCompanyDao getExpressCompanyDao() {
        return expressCompanyDao;
    }

    public CustomsCompanyDao getCustomsCompanyDao() {
        return customsCompanyDao;
    }

    public DistrictDao getDistrictDao() {
        return districtDao;
    }

    public CardIDDetailDao getCardIDDetailDao() {
        return cardIDDetailDao;
    }

    public DetailDao getDetailDao() {
        return detailDao;
    }

    public ChargeDetailDao getChargeDetailDao() {
        return chargeDetailDao;
    }

    public AddressBookDao getAddressBookDao() {
        return addressBookDao;
    }

    public USAddressDao getUSAddressDao() {
        return uSAddressDao;
    }

    public FundsRecordDao getFundsRecordDao() {
        return fundsRecordDao;
    }

    public CreditCardDao getCreditCardDao() {
        return creditCardDao;
    }

    public NoticDao getNoticDao() {
        return noticDao;
    }

    public ContactUsDao getContactUsDao() {
        return contactUsDao;
    }
}
