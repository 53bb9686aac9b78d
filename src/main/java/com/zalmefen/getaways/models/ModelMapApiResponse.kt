package com.zalmefen.getaways.models

/**
 * Reply of GetAwaysApisController.getMapDirection. No caller reads any of its data.
 */
class ModelMapApiResponse
