package com.garmedor.ledger;

/**
 * The "Super Point" tab of ActivityUserLedger: the same ledger list, filled with the super-point
 * wallet entries that ActivityUserLedger passes in "data".
 */
public class CashLedgerAltFragment extends CashLedgerFragment {
}
