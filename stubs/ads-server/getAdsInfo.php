{"AlertDialogShow": true, "MaxAds": 2, "AdsID_1": "pelvevo.info.cocmaps", "AdsID_2": "com.example.moremaps"}
