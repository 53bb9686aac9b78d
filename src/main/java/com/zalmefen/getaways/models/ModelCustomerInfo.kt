package com.zalmefen.getaways.models

/**
 * Handed to InterfaceDialogOfferDetailListener.onDoneSuccessBtnClicked after a redemption. Nothing
 * reads any of its data.
 */
class ModelCustomerInfo
